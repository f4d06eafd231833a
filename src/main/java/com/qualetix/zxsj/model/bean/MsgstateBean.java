/*
 * Holds an int state, a message and an int count in data, read through plain getters and set
 * through setters.
 */
package com.qualetix.zxsj.model.bean;

/**
 * data is the number of unread messages.
 */
public class MsgstateBean {

    private int state;
    private String message;
    /**
     * An int, so it reads 0 both when set to zero and when never set.
     */
    private int data;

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

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
