/*
 * Holds one answer of an int state, a message and a list of DataBean rows, one per coupon. Each
 * row carries the coupon's own values and also its shop's account id, account name, face picture,
 * tenant type and url. Every value is stored and returned exactly as set; nothing is parsed or
 * checked.
 */
package com.qualetix.zxsj.net.bean;

import java.util.List;

/**
 * One page of coupons.
 */
public class YHQBean {

    /**
     * The answer's state is an int, while every row value below is a String.
     */
    private int state;
    private String message;
    /**
     * Null until setData runs; no empty list is put in its place.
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
     * tenantType "1" opens the shop page, "2" the shop's site at url. content is the text of the
     * coupon's QR code. number is how many the user holds.
     */
    public static class DataBean {

        /**
         * Stored even when tenantType is not "2"; this class does not tie the two together.
         */
        private String url;
        private String faceImg;
        private String accountName;
        private String bannerPic;
        private String couponName;
        private String couponStyle;
        /**
         * Start and end times are plain strings; no date is parsed, so ordering or expiry is not
         * judged here.
         */
        private String startTime;
        private String endTime;
        private String remark;
        private String useRemark;
        /**
         * Kept unchanged; the code text is neither built nor checked here.
         */
        private String content;
        /**
         * A String code, so it is compared as text such as "1" or "2"; any other value matches
         * neither.
         */
        private String tenantType;
        private String accountId;
        /**
         * A String, so a caller must parse it, for example with Integer.parseInt, before using it
         * as a count; a non-numeric value would throw a NumberFormatException there.
         */
        private String number;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFaceImg() {
            return faceImg;
        }

        public void setFaceImg(String faceImg) {
            this.faceImg = faceImg;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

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

        public String getTenantType() {
            return tenantType;
        }

        public void setTenantType(String tenantType) {
            this.tenantType = tenantType;
        }

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
