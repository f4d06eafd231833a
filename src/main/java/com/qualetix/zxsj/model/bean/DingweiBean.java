/*
 * Holds the response of the locate call: state and message beside data, which carries the city id
 * and the area name as strings.
 */
package com.qualetix.zxsj.model.bean;

/**
 * City located from the device position: its id and its full area name.
 */
public class DingweiBean {

    private int state;
    private String message;
    /**
     * data stays null when not set, so a caller must check it before calling getCityid or
     * getAreaName; state reads 0 when unset.
     */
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

        private String cityid;
        private String areaName;

        public String getCityid() {
            return cityid;
        }

        public void setCityid(String cityid) {
            this.cityid = cityid;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }
}
