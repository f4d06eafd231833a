/*
 * Wraps the reply listing the people behind a data-centre figure: state, message and a list of
 * DataBean rows. Each row holds a face image, nickname and userid as text, plus a boolean
 * selection flag.
 */
package com.qualetix.zxsj.net.bean;

import java.util.List;

/**
 * People listed under a data-centre figure.
 */
public class SJZXXQBean {

    private int state;
    private String message;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * xuanzhong is kept by the app: the row is ticked.
     */
    public static class DataBean {

        private String faceImg;
        private String nickName;
        private String userid;
        /**
         * This is a primitive boolean, so it starts false for every row and stays false until it
         * is set. It is not a string like the other fields.
         */
        private boolean xuanzhong;

        public String getFaceImg() {
            return faceImg;
        }

        public void setFaceImg(String faceImg) {
            this.faceImg = faceImg;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public boolean isXuanzhong() {
            return xuanzhong;
        }

        /**
         * Rows are independent, so ticking one row does not clear the others.
         */
        public void setXuanzhong(boolean xuanzhong) {
            this.xuanzhong = xuanzhong;
        }
    }
}
