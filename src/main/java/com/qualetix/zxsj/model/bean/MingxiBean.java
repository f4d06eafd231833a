/*
 * Holds one page of wallet entries: an int state and a message beside the page, and data, a list
 * of DataBean rows, each a flat set of ints and strings read through getters and set through
 * setters.
 */
package com.qualetix.zxsj.model.bean;

import java.util.List;

/**
 * One page of wallet entries.
 */
public class MingxiBean {

    private int state;
    private String message;
    /**
     * data is null until setData is called; setData keeps the caller's list itself, not a copy, so
     * later changes to that list show through getData.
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
     * priceBigType is the kind of entry, priceSZType 1 is income, state is the withdrawal state
     * (1 under review, 2 done, 3 failed).
     */
    public static class DataBean {

        private int priceBigType;
        /**
         * This state belongs to one entry and is separate from the page-level state field of
         * MingxiBean, though both carry the same name.
         */
        private int state;
        private int priceSZType;
        /**
         * createTime, consumption, price, commissionRatio and remark are all kept as text, so any
         * sum or comparison of amounts must parse them first; each is null until set.
         */
        private String createTime;
        private String consumption;
        private String price;
        private String commissionRatio;
        private String remark;

        public int getPriceBigType() {
            return priceBigType;
        }

        public void setPriceBigType(int priceBigType) {
            this.priceBigType = priceBigType;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getPriceSZType() {
            return priceSZType;
        }

        public void setPriceSZType(int priceSZType) {
            this.priceSZType = priceSZType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getConsumption() {
            return consumption;
        }

        public void setConsumption(String consumption) {
            this.consumption = consumption;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCommissionRatio() {
            return commissionRatio;
        }

        public void setCommissionRatio(String commissionRatio) {
            this.commissionRatio = commissionRatio;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
