/*
 * Wraps a shop's profile reply: state, message and a DataBean holding the profile page URL and a
 * picture list. The accessors neither parse nor default.
 */
package com.qualetix.zxsj.net.bean;

/**
 * A shop's profile page URL and its pictures (comma-separated).
 */
public class STab1Bean {

    private int state;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String businessProfileUrl;
        /**
         * A single string to split on commas: "a.jpg,b.jpg" yields two pictures. null or "" means
         * there is nothing to show, but "".split(",") still gives one empty entry, so check before
         * splitting.
         */
        private String shopsImg;

        public String getBusinessProfileUrl() {
            return businessProfileUrl;
        }

        public void setBusinessProfileUrl(String businessProfileUrl) {
            this.businessProfileUrl = businessProfileUrl;
        }

        public String getShopsImg() {
            return shopsImg;
        }

        public void setShopsImg(String shopsImg) {
            this.shopsImg = shopsImg;
        }
    }
}
