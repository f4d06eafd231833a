package com.qualetix.zxsj.model.bean;

/**
 * Answer of the WeChat sign-in; state 1 signed in, 409 no phone bound yet.
 */
public class WeixinBean {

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
