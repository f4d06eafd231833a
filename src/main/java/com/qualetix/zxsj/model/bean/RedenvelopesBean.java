/*
 * Holds a response with a state code, a message and one nested DataBean of coupon and answer
 * fields. The outer getters return fields as stored, so getData can yield null. Every DataBean
 * getter instead maps a null field to an empty string, so readers can call string methods on
 * results without null checks. Setters store values unchanged, including null.
 */
package com.qualetix.zxsj.model.bean;

public class RedenvelopesBean {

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

    /**
     * Unlike the DataBean getters, this one has no null fallback, so callers get null when no data
     * was set.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * Each field is a String, and each getter returns an empty string in place of null: a price
     * that was never set yields "" from getPrice while the field itself stays null.
     */
    public static class DataBean {

        private String couponName;
        /**
         * CouponFree and CouponStorageAddress start with a capital letter, unlike the other
         * fields. Their parameter names differ from the field names, so their setters assign
         * without "this.".
         */
        private String CouponFree;
        private String bannerPic;
        private String price;
        private String answerParse;
        private String answerState;
        private String CouponStorageAddress;
        private String ishaveanalysisUrl;
        private String couponStyle;


        public String getCouponName() {
            return couponName==null?"":couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getCouponFree() {
            return CouponFree==null?"":CouponFree;
        }

        public void setCouponFree(String couponFree) {
            CouponFree = couponFree;
        }

        public String getBannerPic() {
            return bannerPic==null?"":bannerPic;
        }

        public void setBannerPic(String bannerPic) {
            this.bannerPic = bannerPic;
        }

        public String getPrice() {
            return price==null?"":price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getAnswerParse() {
            return answerParse==null?"":answerParse;
        }

        public void setAnswerParse(String answerParse) {
            this.answerParse = answerParse;
        }

        public String getAnswerState() {
            return answerState==null?"":answerState;
        }

        public void setAnswerState(String answerState) {
            this.answerState = answerState;
        }

        public String getCouponStorageAddress() {
            return CouponStorageAddress==null?"":CouponStorageAddress;
        }

        public void setCouponStorageAddress(String couponStorageAddress) {
            CouponStorageAddress = couponStorageAddress;
        }

        public String getIshaveanalysisUrl() {
            return ishaveanalysisUrl==null?"":ishaveanalysisUrl;
        }

        public void setIshaveanalysisUrl(String ishaveanalysisUrl) {
            this.ishaveanalysisUrl = ishaveanalysisUrl;
        }

        public String getCouponStyle() {
            return couponStyle==null?"":couponStyle;
        }

        public void setCouponStyle(String couponStyle) {
            this.couponStyle = couponStyle;
        }
    }
}
