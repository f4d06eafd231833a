/*
 * Holds an integer state, a message and a DataBean payload. The payload has two lists of
 * HomePageBean shop records (HomePage and latestShop), a list of TagBean tags and a list of image
 * strings. HomePageBean guards every field against null: text fields fall back to "" and the two
 * coordinate fields fall back to "0", on both set and get. TagBean and LatestShopBean return their
 * fields as stored, so their getters can yield null. The payload lists themselves are returned by
 * reference with no null guard.
 */
package com.qualetix.zxsj.net.bean;

import java.util.List;

public class TDBean {

    private String message;
    private DataBean data;
    /**
     * A primitive int, so the status reads as 0 when it was never set.
     */
    private int state;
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

    /**
     * Payload container. All four lists are handed out as the same instances held here, so edits
     * made through a getter change this object.
     */
    public static class DataBean {
        /**
         * HomePage, Tag and AgentShopImg begin with a capital letter, while latestShop does not.
         * The accessors refer to these exact fields, so renaming one means updating its getter and
         * setter as well.
         */
        private List<HomePageBean> HomePage;
        /**
         * Typed as HomePageBean, not LatestShopBean, so entries here get HomePageBean's null
         * fallbacks.
         */
        private List<HomePageBean> latestShop;
        private List<TagBean> Tag;
        /**
         * The elements are plain strings with no guard, so a null element would be returned as is.
         */
        private List<String> AgentShopImg;

        public List<HomePageBean> getHomePage() {
            return HomePage;
        }

        public void setHomePage(List<HomePageBean> HomePage) {
            this.HomePage = HomePage;
        }

        public List<HomePageBean> getLatestShop() {
            return latestShop;
        }

        public void setLatestShop(List<HomePageBean> latestShop) {
            this.latestShop = latestShop;
        }

        public List<TagBean> getTag() {
            return Tag;
        }

        public void setTag(List<TagBean> Tag) {
            this.Tag = Tag;
        }

        public List<String> getAgentShopImg() {
            return AgentShopImg;
        }

        public void setAgentShopImg(List<String> AgentShopImg) {
            this.AgentShopImg = AgentShopImg;
        }

        /**
         * Every getter in this class returns the raw field, so absent values come back as null,
         * unlike in HomePageBean.
         */
        public static class TagBean {

            private String createTime;
            private String tagId;
            private String tagName;
            /**
             * sort and isDelete are text, not a number or a boolean; this class does not interpret
             * them.
             */
            private String sort;
            private String tagIcon;
            private String isDelete;
            private String remark;

            public String getTagId() {
                return tagId;
            }

            public void setTagId(String tagId) {
                this.tagId = tagId;
            }

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            public String getTagIcon() {
                return tagIcon;
            }

            public void setTagIcon(String tagIcon) {
                this.tagIcon = tagIcon;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public String getIsDelete() {
                return isDelete;
            }

            public void setIsDelete(String isDelete) {
                this.isDelete = isDelete;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }

        /**
         * Carries nearly the same shop fields as HomePageBean but without null fallbacks, and with
         * distance typed Object instead of String. It has no faceImg or shopsUrl field.
         */
        public static class LatestShopBean {

            private String accountName;
            private String averagePrice;
            private String bannerPic;
            private String createTime;
            private String shopsId;
            private String eachPic;
            private String ewmUrl;
            private String isDelete;
            private String remark;
            private String tagIds;
            private String tagNames;
            private String keyWords;
            private String modifyTime;
            private String accountId;
            private String score;
            private String longitude;
            private String latitude;
            private String concern;
            /**
             * Typed Object, so the getter may return any runtime type or null. Check the type
             * before casting.
             */
            private Object distance;
            private String address;
            private String contactWay;
            private String thumbnails;

            public String getShopsId() {
                return shopsId;
            }

            public void setShopsId(String shopsId) {
                this.shopsId = shopsId;
            }

            public String getIsDelete() {
                return isDelete;
            }

            public void setIsDelete(String isDelete) {
                this.isDelete = isDelete;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getTagIds() {
                return tagIds;
            }

            public void setTagIds(String tagIds) {
                this.tagIds = tagIds;
            }

            public String getTagNames() {
                return tagNames;
            }

            public void setTagNames(String tagNames) {
                this.tagNames = tagNames;
            }

            public String getAveragePrice() {
                return averagePrice;
            }

            public void setAveragePrice(String averagePrice) {
                this.averagePrice = averagePrice;
            }

            public String getContactWay() {
                return contactWay;
            }

            public void setContactWay(String contactWay) {
                this.contactWay = contactWay;
            }

            public String getKeyWords() {
                return keyWords;
            }

            public void setKeyWords(String keyWords) {
                this.keyWords = keyWords;
            }

            public String getBannerPic() {
                return bannerPic;
            }

            public void setBannerPic(String bannerPic) {
                this.bannerPic = bannerPic;
            }

            public String getEachPic() {
                return eachPic;
            }

            public void setEachPic(String eachPic) {
                this.eachPic = eachPic;
            }

            public String getThumbnails() {
                return thumbnails;
            }

            public void setThumbnails(String thumbnails) {
                this.thumbnails = thumbnails;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getAccountId() {
                return accountId;
            }

            public void setAccountId(String accountId) {
                this.accountId = accountId;
            }

            public String getEwmUrl() {
                return ewmUrl;
            }

            public void setEwmUrl(String ewmUrl) {
                this.ewmUrl = ewmUrl;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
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

            /**
             * These coordinates have no "0" fallback, so a missing value reads as null, unlike in
             * HomePageBean.
             */
            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getModifyTime() {
                return modifyTime;
            }

            public void setModifyTime(String modifyTime) {
                this.modifyTime = modifyTime;
            }

            public Object getDistance() {
                return distance;
            }

            public void setDistance(Object distance) {
                this.distance = distance;
            }

            public String getConcern() {
                return concern;
            }

            public void setConcern(String concern) {
                this.concern = concern;
            }
        }

        /**
         * Each setter stores a non-null value and each getter checks the field again. A record
         * filled without the setters therefore still reads without null.
         */
        public static class HomePageBean {
            private String accountId;
            private String accountName;
            private String address;
            private String averagePrice;
            private String bannerPic;
            private String concern;
            private String contactWay;
            private String createTime;
            /**
             * Here distance is a String, with "" as its fallback.
             */
            private String distance;
            private String eachPic;
            private String ewmUrl;
            private String faceImg;
            private String isDelete;
            private String keyWords;
            private String latitude;
            private String longitude;
            private String modifyTime;
            private String remark;
            private String score;
            private String shopsId;
            private String shopsUrl;
            private String tagIds;
            private String tagNames;
            private String thumbnails;


            /**
             * Fallback pattern: when faceImg is null the getter yields "", so a record whose
             * faceImg was never set returns "".
             */
            public String getFaceImg() {
                return faceImg == null ? "" : faceImg;
            }

            public void setFaceImg(String faceImg) {
                this.faceImg = faceImg == null ? "" : faceImg;
            }

            public String getShopsUrl() {
                return shopsUrl == null ? "" : shopsUrl;
            }

            public void setShopsUrl(String shopsUrl) {
                this.shopsUrl = shopsUrl == null ? "" : shopsUrl;
            }

            public String getShopsId() {
                return shopsId == null ? "" : shopsId;
            }

            public void setShopsId(String shopsId) {
                this.shopsId = shopsId == null ? "" : shopsId;
            }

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

            /**
             * Ids and names arrive as single strings. Splitting them into separate values, if
             * needed, is left to the caller.
             */
            public String getTagIds() {
                return tagIds == null ? "" : tagIds;
            }

            public void setTagIds(String tagIds) {
                this.tagIds = tagIds == null ? "" : tagIds;
            }

            public String getTagNames() {
                return tagNames == null ? "" : tagNames;
            }

            public void setTagNames(String tagNames) {
                this.tagNames = tagNames == null ? "" : tagNames;
            }

            /**
             * Kept as text, with "" when absent, so numeric use must handle the empty string.
             */
            public String getAveragePrice() {
                return averagePrice == null ? "" : averagePrice;
            }

            public void setAveragePrice(String averagePrice) {
                this.averagePrice = averagePrice == null ? "" : averagePrice;
            }

            public String getContactWay() {
                return contactWay == null ? "" : contactWay;
            }

            public void setContactWay(String contactWay) {
                this.contactWay = contactWay == null ? "" : contactWay;
            }

            public String getKeyWords() {
                return keyWords == null ? "" : keyWords;
            }

            public void setKeyWords(String keyWords) {
                this.keyWords = keyWords == null ? "" : keyWords;
            }

            public String getBannerPic() {
                return bannerPic == null ? "" : bannerPic;
            }

            public void setBannerPic(String bannerPic) {
                this.bannerPic = bannerPic == null ? "" : bannerPic;
            }

            public String getEachPic() {
                return eachPic == null ? "" : eachPic;
            }

            public void setEachPic(String eachPic) {
                this.eachPic = eachPic == null ? "" : eachPic;
            }

            public String getThumbnails() {
                return thumbnails == null ? "" : thumbnails;
            }

            public void setThumbnails(String thumbnails) {
                this.thumbnails = thumbnails == null ? "" : thumbnails;
            }

            public String getRemark() {
                return remark == null ? "" : remark;
            }

            public void setRemark(String remark) {
                this.remark = remark == null ? "" : remark;
            }

            public String getAccountId() {
                return accountId == null ? "" : accountId;
            }

            public void setAccountId(String accountId) {
                this.accountId = accountId == null ? "" : accountId;
            }

            public String getEwmUrl() {
                return ewmUrl == null ? "" : ewmUrl;
            }

            public void setEwmUrl(String ewmUrl) {
                this.ewmUrl = ewmUrl == null ? "" : ewmUrl;
            }

            /**
             * The score is text, so "4.5" and "4.50" are different strings even though they are
             * equal as numbers.
             */
            public String getScore() {
                return score == null ? "" : score;
            }

            public void setScore(String score) {
                this.score = score == null ? "" : score;
            }

            public String getAccountName() {
                return accountName == null ? "" : accountName;
            }

            public void setAccountName(String accountName) {
                this.accountName = accountName == null ? "" : accountName;
            }

            public String getAddress() {
                return address == null ? "" : address;
            }

            public void setAddress(String address) {
                this.address = address == null ? "" : address;
            }

            /**
             * Unlike the text fields, the coordinates fall back to "0". A null longitude reads as
             * "0", so Double.parseDouble on the result gives 0.0 instead of throwing
             * NumberFormatException on "".
             */
            public String getLongitude() {
                return longitude == null ? "0" : longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude == null ? "0" : longitude;
            }

            public String getLatitude() {
                return latitude == null ? "0" : latitude;
            }

            /**
             * The setter applies the same "0" default, so setLatitude(null) followed by
             * getLatitude() returns "0".
             */
            public void setLatitude(String latitude) {
                this.latitude = latitude == null ? "0" : latitude;
            }

            public String getModifyTime() {
                return modifyTime == null ? "" : modifyTime;
            }

            public void setModifyTime(String modifyTime) {
                this.modifyTime = modifyTime == null ? "" : modifyTime;
            }

            /**
             * The default for distance is "", not "0", so it cannot be parsed the same way as the
             * coordinates.
             */
            public String getDistance() {
                return distance == null ? "" : distance;
            }

            public void setDistance(String distance) {
                this.distance = distance == null ? "" : distance;
            }

            public String getConcern() {
                return concern == null ? "" : concern;
            }

            public void setConcern(String concern) {
                this.concern = concern == null ? "" : concern;
            }
        }
    }
}
