/*
 * Holds one page of the followed-shops list: state, message and a list of DataBean rows. The
 * getter returns the stored list itself, so any change to it is seen by every holder, and the list
 * is null when absent rather than empty.
 */
package com.qualetix.zxsj.net.bean;

import java.util.List;

/**
 * One page of followed shops.
 */
public class GuanzhuListBean {

    private int state;
    private String message;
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
     * tenantType "1" opens the shop page, "2" the shop's own site at accountUrl.
     */
    public static class DataBean {

        /**
         * faceImg, accountName and address are display text; no field here is validated or
         * defaulted.
         */
        private String faceImg;
        /**
         * The type is text, so compare it with "1".equals(tenantType); a null value then falls
         * through instead of throwing.
         */
        private String tenantType;
        private String accountId;
        /**
         * Holds the site address for type "2" rows; nothing here checks that it is a valid URL.
         */
        private String accountUrl;
        private String accountName;
        private String address;

        public String getFaceImg() {
            return faceImg;
        }

        public void setFaceImg(String faceImg) {
            this.faceImg = faceImg;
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

        public String getAccountUrl() {
            return accountUrl;
        }

        public void setAccountUrl(String accountUrl) {
            this.accountUrl = accountUrl;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
