/*
 * Holds the profile tab's data in one DataBean beside an int state and a message: nickname, face
 * image, an amount, the merchant registration state and two URLs, all as strings.
 */
package com.qualetix.zxsj.model.bean;

/**
 * Answer of accountCommercialTenant/personal.do: the "我的" tab's profile, balance and links.
 * accountStatic is the merchant registration state: "0" under review, "2" refused.
 */
public class ShuaxinperBean {

    private int state;
    private String message;
    /**
     * data is one object and is null until setData, so every profile field is reached through it.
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

        private String nickName;
        private String faceImg;
        /**
         * consumptionPrice is text, so showing it needs no conversion but arithmetic does.
         */
        private String consumptionPrice;
        /**
         * A string, so its states are compared as text such as "0" and "2"; values other than
         * these two are not named in this class.
         */
        private String accountStatic;
        /**
         * accountRegUrl and aboutUsUrl are stored as given, with no check.
         */
        private String accountRegUrl;
        private String aboutUsUrl;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getFaceImg() {
            return faceImg;
        }

        public void setFaceImg(String faceImg) {
            this.faceImg = faceImg;
        }

        public String getConsumptionPrice() {
            return consumptionPrice;
        }

        public void setConsumptionPrice(String consumptionPrice) {
            this.consumptionPrice = consumptionPrice;
        }

        public String getAccountStatic() {
            return accountStatic;
        }

        public void setAccountStatic(String accountStatic) {
            this.accountStatic = accountStatic;
        }

        public String getAccountRegUrl() {
            return accountRegUrl;
        }

        public void setAccountRegUrl(String accountRegUrl) {
            this.accountRegUrl = accountRegUrl;
        }

        public String getAboutUsUrl() {
            return aboutUsUrl;
        }

        public void setAboutUsUrl(String aboutUsUrl) {
            this.aboutUsUrl = aboutUsUrl;
        }
    }
}
