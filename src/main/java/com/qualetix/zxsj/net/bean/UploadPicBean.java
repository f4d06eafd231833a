/*
 * Holds an int state, a message and a data string; PersonaldataActivity builds it with Gson from
 * the upload answer and hands getData straight to changePic as the new faceImg.
 */
package com.qualetix.zxsj.net.bean;

/**
 * data is the URL of the uploaded picture.
 */
public class UploadPicBean {

    private int state;
    private String message;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
