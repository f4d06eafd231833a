/*
 * Holds the home-feed response: data gathers five parts, namely the question and video list, the
 * newest questions, the tag row, the district banner images and the reward messages. The first
 * four are lists of nested records with getters and setters. userRewardMessage is a public list of
 * plain strings that is read and written as a field. Every list stays null when not set, so each
 * one needs its own null check before it is drawn.
 */
package com.qualetix.zxsj.model.bean;

import java.util.List;

/**
 * The home feed: questions and videos, the newest questions, the tag row, the district banner and
 * the reward messages of the marquee.
 */
public class HomeBean {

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
         * Each entry is one QuesairemainBean whose kind is given by quesairemainType.
         */
        private List<QuesairemainBean> quesairemain;
        private List<NewestQuesairemainBean> newestQuesairemain;
        private List<TagBean> tag;
        private List<DistrictImgBean> districtImg;
        /**
         * userRewardMessage has no getter or setter, so code reads and assigns it directly. It is
         * a list of ready strings rather than records.
         */
        public List<String> userRewardMessage;

        /**
         * Each getter returns the stored list itself, so adding to the returned list changes this
         * object.
         */
        public List<QuesairemainBean> getQuesairemain() {
            return quesairemain;
        }

        public void setQuesairemain(List<QuesairemainBean> quesairemain) {
            this.quesairemain = quesairemain;
        }

        public List<NewestQuesairemainBean> getNewestQuesairemain() {
            return newestQuesairemain;
        }

        public void setNewestQuesairemain(List<NewestQuesairemainBean> newestQuesairemain) {
            this.newestQuesairemain = newestQuesairemain;
        }

        public List<TagBean> getTag() {
            return tag;
        }

        public void setTag(List<TagBean> tag) {
            this.tag = tag;
        }

        public List<DistrictImgBean> getDistrictImg() {
            return districtImg;
        }

        public void setDistrictImg(List<DistrictImgBean> districtImg) {
            this.districtImg = districtImg;
        }

        /**
         * A question (quesairemainType "1") or a video ("2") with its author. concern is "1"
         * when the author's shop is followed. over is kept by the app: the question was answered.
         */
        public static class QuesairemainBean {

            private String id;
            private String nickName;
            private String createTime;
            private String title;
            private String bannerPic;
            private String faceImg;
            private String accountId;
            /**
             * concern is a String, so "1".equals(getConcern()) treats a null concern as not
             * followed instead of throwing.
             */
            private String concern;
            private String tenantType;
            private String merchantWebsite;
            private String questionState;
            /**
             * quesairemainType is a String that may be null, so a branch on it should call equals
             * on the literal, as in "2".equals(getQuesairemainType()), rather than on the field.
             */
            private String quesairemainType;
            private String videoName;
            private String videoUrl;
            private String videoImg;
            private String videoLink;
            /**
             * Every field except over is a String, so counts such as browseNumber arrive as text.
             * Adding one view to "99" needs Integer.parseInt first to get 100.
             */
            private String browseNumber;
            private String thumbnails;
            private String option;
            private String optionid;
            private String quesaireMainId;
            private String analysisUrl;
            private String shareQuesairemainUrl;
            private String tagId;
            /**
             * over is a primitive boolean, so it starts false for every entry and changes only
             * through setOver.
             */
            private boolean over;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getBannerPic() {
                return bannerPic;
            }

            public void setBannerPic(String bannerPic) {
                this.bannerPic = bannerPic;
            }

            public String getFaceImg() {
                return faceImg;
            }

            public void setFaceImg(String faceImg) {
                this.faceImg = faceImg;
            }

            public String getAccountId() {
                return accountId;
            }

            public void setAccountId(String accountId) {
                this.accountId = accountId;
            }

            public String getConcern() {
                return concern;
            }

            public void setConcern(String concern) {
                this.concern = concern;
            }

            public String getTenantType() {
                return tenantType;
            }

            public void setTenantType(String tenantType) {
                this.tenantType = tenantType;
            }

            public String getMerchantWebsite() {
                return merchantWebsite;
            }

            public void setMerchantWebsite(String merchantWebsite) {
                this.merchantWebsite = merchantWebsite;
            }

            public String getQuestionState() {
                return questionState;
            }

            public void setQuestionState(String questionState) {
                this.questionState = questionState;
            }

            public String getQuesairemainType() {
                return quesairemainType;
            }

            public void setQuesairemainType(String quesairemainType) {
                this.quesairemainType = quesairemainType;
            }

            public String getVideoName() {
                return videoName;
            }

            public void setVideoName(String videoName) {
                this.videoName = videoName;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public String getVideoImg() {
                return videoImg;
            }

            public void setVideoImg(String videoImg) {
                this.videoImg = videoImg;
            }

            public String getVideoLink() {
                return videoLink;
            }

            public void setVideoLink(String videoLink) {
                this.videoLink = videoLink;
            }

            public String getBrowseNumber() {
                return browseNumber;
            }

            public void setBrowseNumber(String browseNumber) {
                this.browseNumber = browseNumber;
            }

            public String getThumbnails() {
                return thumbnails;
            }

            public void setThumbnails(String thumbnails) {
                this.thumbnails = thumbnails;
            }

            public String getOption() {
                return option;
            }

            public void setOption(String option) {
                this.option = option;
            }

            public String getOptionid() {
                return optionid;
            }

            public void setOptionid(String optionid) {
                this.optionid = optionid;
            }

            public String getQuesaireMainId() {
                return quesaireMainId;
            }

            public void setQuesaireMainId(String quesaireMainId) {
                this.quesaireMainId = quesaireMainId;
            }

            public String getAnalysisUrl() {
                return analysisUrl;
            }

            public void setAnalysisUrl(String analysisUrl) {
                this.analysisUrl = analysisUrl;
            }

            public String getShareQuesairemainUrl() {
                return shareQuesairemainUrl;
            }

            public void setShareQuesairemainUrl(String shareQuesairemainUrl) {
                this.shareQuesairemainUrl = shareQuesairemainUrl;
            }

            public String getTagId() {
                return tagId;
            }

            public void setTagId(String tagId) {
                this.tagId = tagId;
            }

            /**
             * isOver uses the is-prefix form for a boolean getter, unlike the get-prefixed getters
             * of the String fields.
             */
            public boolean isOver() {
                return over;
            }

            public void setOver(boolean over) {
                this.over = over;
            }
        }

        /**
         * NewestQuesairemainBean carries only a subtitle and a banner picture, not the full set of
         * fields of a quesairemain entry.
         */
        public static class NewestQuesairemainBean {

            private String subTitle;
            private String bannerPic;

            public String getSubTitle() {
                return subTitle;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public String getBannerPic() {
                return bannerPic;
            }

            public void setBannerPic(String bannerPic) {
                this.bannerPic = bannerPic;
            }
        }

        /**
         * TagBean is one item of the tag row: an icon, a display name and an id, all strings.
         * QuesairemainBean also has a String tagId field, so matching the two needs equals.
         */
        public static class TagBean {

            private String tagIcon;
            private String tagName;
            private String tagId;

            public String getTagIcon() {
                return tagIcon;
            }

            public void setTagIcon(String tagIcon) {
                this.tagIcon = tagIcon;
            }

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            public String getTagId() {
                return tagId;
            }

            public void setTagId(String tagId) {
                this.tagId = tagId;
            }
        }

        /**
         * DistrictImgBean pairs a picture URL with a detail URL; both are strings and stay null
         * when not set.
         */
        public static class DistrictImgBean {

            private String picUrl;
            private String detailUrl;

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getDetailUrl() {
                return detailUrl;
            }

            public void setDetailUrl(String detailUrl) {
                this.detailUrl = detailUrl;
            }
        }
    }
}
