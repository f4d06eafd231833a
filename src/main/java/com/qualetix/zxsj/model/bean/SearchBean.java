/*
 * Holds a list of matching cities, each a DataBean with a name and an id, beside an int state and
 * a message.
 */
package com.qualetix.zxsj.model.bean;

import java.util.List;

/**
 * Cities matching a search.
 */
public class SearchBean {

    private int state;
    private String message;
    /**
     * Null until setData; the list is stored, not copied.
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

        private String cityname;
        /**
         * cityid is a string, so ids are compared with equals and keep any leading zeros.
         */
        private String cityid;

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public String getCityid() {
            return cityid;
        }

        public void setCityid(String cityid) {
            this.cityid = cityid;
        }
    }
}
