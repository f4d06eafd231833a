/*
 * Wraps the popular-search reply: state, message and a list of DataBean entries, each with one
 * title.
 */
package com.qualetix.zxsj.net.bean;

import java.util.List;

/**
 * Popular searches.
 */
public class ReSouBean {

    private int state;
    private String message;
    /**
     * The order is as received, and the list is neither copied nor defaulted, so it can be null.
     */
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

    public static class DataBean {

        /**
         * Each title is stored exactly as given, null included.
         */
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
