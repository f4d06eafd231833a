/*
 * Holds only an int state and a message string; each is returned as its setter stored it, starting
 * at 0 and null.
 */
package com.qualetix.zxsj.net.bean;

/**
 * Answer of the withdrawal check; state 1 is allowed.
 */
public class TixianpanduanBean {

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
