/*
 * Holds only an int state and a message; there is no data field.
 */
package com.qualetix.zxsj.model.bean;

/**
 * Answer of a withdrawal request; state 1 is success.
 */
public class TixianBean {

    /**
     * An int that reads 0 when never set, which is not the success value.
     */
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
