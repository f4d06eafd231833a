package com.qualetix.zxsj.model.bean;

/**
 * Answer of the password reset; only whether data is there is read.
 */
public class PassBean {

    private int state;
    private String message;
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
