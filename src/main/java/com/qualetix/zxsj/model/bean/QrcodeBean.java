/*
 * Holds an int state, a message and a list of strings in data.
 */
package com.qualetix.zxsj.model.bean;

import java.util.List;

/**
 * data is the list of QR code image URLs.
 */
public class QrcodeBean {

    private int state;
    private String message;
    /**
     * setData stores the given list itself; getData returns null until then.
     */
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
