package com.qualetix.zxsj.model.bean;

/**
 * Answer of the withdrawal check; state 1 is allowed, 600 is refused with a message.
 */
public class TixianshaixuanBean {

    private int state;
    private String message;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
