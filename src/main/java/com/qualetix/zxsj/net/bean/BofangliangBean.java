/*
 * Wraps the reply to a play-count update: state and message beside a DataBean whose only field is
 * the new count. The accessors pass values through unchanged.
 */
package com.qualetix.zxsj.net.bean;

/**
 * A video's play count after this play was counted.
 */
public class BofangliangBean {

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

        /**
         * The count arrives as a string, not a number, so it can be shown as is but needs parsing
         * for any arithmetic; it is null when missing.
         */
        private String browseNumber;

        public String getBrowseNumber() {
            return browseNumber;
        }

        public void setBrowseNumber(String browseNumber) {
            this.browseNumber = browseNumber;
        }
    }
}
