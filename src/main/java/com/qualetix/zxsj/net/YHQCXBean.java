/*
 * Holds the answer to a coupon lookup: an int state, a message and a nested DataBean with the
 * coupon's status and description text. Every accessor returns or stores the field as it is, so
 * data and both strings stay null when absent.
 */
package com.qualetix.zxsj.net;

/**
 * A scanned coupon: its status and the text to show.
 */
public class YHQCXBean {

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
         * Both values are kept as text; couponStatus is not an enum or a number here, so any
         * comparison must be done on strings.
         */
        private String couponStatus;
        private String couponDescription;

        public String getCouponStatus() {
            return couponStatus;
        }

        public void setCouponStatus(String couponStatus) {
            this.couponStatus = couponStatus;
        }

        public String getCouponDescription() {
            return couponDescription;
        }

        public void setCouponDescription(String couponDescription) {
            this.couponDescription = couponDescription;
        }
    }
}
