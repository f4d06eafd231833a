/*
 * Holds one answer of an int state, a message and a list of DataBean rows, one per coupon of a
 * shop. Each row keeps its picture, name, style, validity times, two notes and a text status.
 * Every value is stored and returned exactly as set, with no parsing or checks.
 */
package com.qualetix.zxsj.net.bean;

import java.util.List;

/**
 * One page of a shop's coupons.
 */
public class TDYHQBean {

    /**
     * This whole-answer state is an int, apart from the String state that each coupon row keeps.
     */
    private int state;
    private String message;
    /**
     * Stays null until setData runs; nothing here swaps in an empty list.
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

    /**
     * state "1" usable, "2" used, "3" expired. content and accountName go along when the coupon is
     * handed to the QR screen.
     */
    public static class DataBean {

        private String bannerPic;
        private String couponName;
        private String couponStyle;
        /**
         * A String, so the status codes are compared as text, for example with equals("1"), not as
         * numbers.
         */
        private String state;
        /**
         * Start and end times are plain strings; no date is parsed or compared here, so expiry is
         * not judged by this class.
         */
        private String startTime;
        private String endTime;
        private String remark;
        private String useRemark;
        /**
         * Held as received; this class neither builds nor checks the text.
         */
        private String content;
        private String accountName;

        public String getBannerPic() {
            return bannerPic;
        }

        public void setBannerPic(String bannerPic) {
            this.bannerPic = bannerPic;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getCouponStyle() {
            return couponStyle;
        }

        public void setCouponStyle(String couponStyle) {
            this.couponStyle = couponStyle;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getUseRemark() {
            return useRemark;
        }

        public void setUseRemark(String useRemark) {
            this.useRemark = useRemark;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }
    }
}
