/*
 * Wraps one shop's detail reply: state, message and a DataBean with names, images, location,
 * contact details and identifiers. Every value, coordinates and flags included, is stored as a
 * string and returned without defaults, so any of them may be null.
 */
package com.qualetix.zxsj.net.bean;

/**
 * A shop's detail. concern is "1" when followed; latitude and longitude are decimal numbers;
 * eachPic is comma-separated.
 */
public class ShopInfoBean {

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

        private String number;
        private String accountName;
        private String faceImg;
        private String address;
        /**
         * Test this with "1".equals(concern) so that null reads as not followed. Nothing here
         * changes the value after a follow or unfollow, so a caller that wants it to stay current
         * must update it with setConcern.
         */
        private String concern;
        /**
         * bannerPic and faceImg are image addresses kept as given, and bannerPic is not split
         * here.
         */
        private String bannerPic;
        /**
         * Parse with Double.parseDouble: "31.2304" gives 31.2304, but null throws
         * NullPointerException and "" throws NumberFormatException, so check for both first.
         */
        private String latitude;
        private String longitude;
        /**
         * accountId and shopsId are separate identifiers, both held as text.
         */
        private String accountId;
        /**
         * The contact details are raw text and are not split or checked.
         */
        private String contactWay;
        private String shopsUrl;
        /**
         * Split on commas to get the pictures: "p1,p2,p3" gives three. "".split(",") still gives
         * one empty entry, so skip empty text first.
         */
        private String eachPic;
        private String shopsId;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getFaceImg() {
            return faceImg;
        }

        public void setFaceImg(String faceImg) {
            this.faceImg = faceImg;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getConcern() {
            return concern;
        }

        public void setConcern(String concern) {
            this.concern = concern;
        }

        public String getBannerPic() {
            return bannerPic;
        }

        public void setBannerPic(String bannerPic) {
            this.bannerPic = bannerPic;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getContactWay() {
            return contactWay;
        }

        public void setContactWay(String contactWay) {
            this.contactWay = contactWay;
        }

        public String getShopsUrl() {
            return shopsUrl;
        }

        public void setShopsUrl(String shopsUrl) {
            this.shopsUrl = shopsUrl;
        }

        public String getEachPic() {
            return eachPic;
        }

        public void setEachPic(String eachPic) {
            this.eachPic = eachPic;
        }

        public String getShopsId() {
            return shopsId;
        }

        public void setShopsId(String shopsId) {
            this.shopsId = shopsId;
        }
    }
}
