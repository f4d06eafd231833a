/*
 * Holds one response envelope (a message, an int state and a list of coupon records), plus the
 * coupon record type nested inside it. The outer class passes its values through unchanged. Every
 * accessor of the nested record maps null to an empty string on both read and write, so code
 * reading a record never has to test for null. Every record value, including the counts, times and
 * price, is kept as text, and any parsing into numbers or dates is left to the caller.
 */
package com.qualetix.zxsj.net.bean;

import java.util.List;

public class YHQYFBBean {

    private String message;
    /**
     * Plain int, so it reads as 0 until assigned; nothing here decides which values mean success.
     */
    private int state;
    /**
     * Unlike the record fields, this list gets no null substitution: getData returns null if it
     * was never set. The list object passed to setData is kept itself, so later changes made to it
     * show through getData.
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
     * One coupon record. Its fields are all non-final Strings, so a record can be filled field by
     * field through the setters or left partly empty, and untouched fields read as empty strings.
     */
    public static class DataBean {

        private String couponType;//优惠券类型
        private String couponName;//优惠券名称
        private String bannerPic;//封面
        private String couponInfo;//优惠券描述
        private String couponStyle;//优惠券样式
        private String couponNo;//优惠券编号
        private String startTime;//开始时间
        private String endTime;//结束时间
        /**
         * No unit or format is fixed here; the value is kept exactly as supplied, as text.
         */
        private String depletePrice;
        private String couponLink;//链接
        private String remark;//备注
        private String isDelete;//是否删除
        private String createTime;//创建时间
        private String accountId;//账号id
        private String accountName;//账号名称
        private String address;
        /**
         * The quantity and the count-like fields below are text too. Passing an unset one to
         * Integer.parseInt throws NumberFormatException, because it reads as an empty string.
         */
        private String quantity;//数量
        /**
         * Held as a String rather than a boolean, so checks against it are string comparisons.
         */
        private String isSale;
        private String total;
        private String couponUsed;
        private String unusedCoupon;
        private String useRemark;
        private String couponMainId;

        /**
         * Getters repeat the setters' null test because a field that was never set, or was
         * assigned without its setter, is still null; a fresh record returns "" here, not null.
         */
        public String getCouponMainId() {
            return couponMainId == null ? "" : couponMainId;
        }

        public void setCouponMainId(String couponMainId) {
            // Setters store an empty string for null, so setCouponMainId(null) followed by the
            // getter yields "". A non-null value, even an empty or blank one, is kept unchanged.
            this.couponMainId = couponMainId == null ? "" : couponMainId;
        }

        public String getTotal() {
            return total == null ? "" : total;
        }

        public void setTotal(String total) {
            this.total = total == null ? "" : total;
        }

        public String getCouponType() {
            return couponType == null ? "" : couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType == null ? "" : couponType;
        }

        public String getCouponName() {
            return couponName == null ? "" : couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName == null ? "" : couponName;
        }

        public String getBannerPic() {
            return bannerPic == null ? "" : bannerPic;
        }

        public void setBannerPic(String bannerPic) {
            this.bannerPic = bannerPic == null ? "" : bannerPic;
        }

        /**
         * Start and end times are plain text: no format is checked and no order between them is
         * enforced, and an unset time reads as "".
         */
        public String getStartTime() {
            return startTime == null ? "" : startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime == null ? "" : startTime;
        }

        public String getEndTime() {
            return endTime == null ? "" : endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime == null ? "" : endTime;
        }

        public String getCouponStyle() {
            return couponStyle == null ? "" : couponStyle;
        }

        public void setCouponStyle(String couponStyle) {
            this.couponStyle = couponStyle == null ? "" : couponStyle;
        }

        public String getCouponInfo() {
            return couponInfo == null ? "" : couponInfo;
        }

        public void setCouponInfo(String couponInfo) {
            this.couponInfo = couponInfo == null ? "" : couponInfo;
        }

        public String getCouponNo() {
            return couponNo == null ? "" : couponNo;
        }

        public void setCouponNo(String couponNo) {
            this.couponNo = couponNo == null ? "" : couponNo;
        }

        public String getDepletePrice() {
            return depletePrice == null ? "" : depletePrice;
        }

        public void setDepletePrice(String depletePrice) {
            this.depletePrice = depletePrice == null ? "" : depletePrice;
        }

        public String getCouponLink() {
            return couponLink == null ? "" : couponLink;
        }

        public void setCouponLink(String couponLink) {
            this.couponLink = couponLink == null ? "" : couponLink;
        }

        public String getRemark() {
            return remark == null ? "" : remark;
        }

        public void setRemark(String remark) {
            this.remark = remark == null ? "" : remark;
        }

        /**
         * Because of the null substitution, calling equals on the returned flag cannot throw
         * NullPointerException when the value is missing.
         */
        public String getIsDelete() {
            return isDelete == null ? "" : isDelete;
        }

        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete == null ? "" : isDelete;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime == null ? "" : createTime;
        }

        public String getAccountId() {
            return accountId == null ? "" : accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId == null ? "" : accountId;
        }

        public String getAccountName() {
            return accountName == null ? "" : accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName == null ? "" : accountName;
        }

        public String getUseRemark() {
            return useRemark == null ? "" : useRemark;
        }

        public void setUseRemark(String useRemark) {
            this.useRemark = useRemark == null ? "" : useRemark;
        }

        public String getAddress() {
            return address == null ? "" : address;
        }

        public void setAddress(String address) {
            this.address = address == null ? "" : address;
        }

        public String getQuantity() {
            return quantity == null ? "" : quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity == null ? "" : quantity;
        }

        public String getIsSale() {
            return isSale == null ? "" : isSale;
        }

        public void setIsSale(String isSale) {
            this.isSale = isSale == null ? "" : isSale;
        }

        public String getCouponUsed() {
            return couponUsed == null ? "" : couponUsed;
        }

        public void setCouponUsed(String couponUsed) {
            this.couponUsed = couponUsed == null ? "" : couponUsed;
        }

        /**
         * As with every other accessor of the record, the used and unused counts have no relation
         * check against total; each is read and written on its own.
         */
        public String getUnusedCoupon() {
            return unusedCoupon == null ? "" : unusedCoupon;
        }

        public void setUnusedCoupon(String unusedCoupon) {
            this.unusedCoupon = unusedCoupon == null ? "" : unusedCoupon;
        }
    }
}
