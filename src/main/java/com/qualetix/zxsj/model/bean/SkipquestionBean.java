/*
 * Holds the next question as one DataBean beside an int state and a message; the row carries
 * eleven strings: poster name and image, title, merchant type, site and account id, a share URL,
 * thumbnails, the option text and id, and the questionnaire id.
 */
package com.qualetix.zxsj.model.bean;

/**
 * The next question to answer.
 */
public class SkipquestionBean {

    private int state;
    private String message;
    /**
     * data is a single object, not a list as in NewDataBean, so this answer carries one question
     * at a time; it is null until set.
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

    /**
     * Its fields are a subset of NewDataBean.DataBean, lacking createTime, bannerPic,
     * questionState and analysisUrl; the two are separate classes, so a field change meant for
     * both must be made in each.
     */
    public static class DataBean {

        private String nickName;
        private String title;
        private String faceImg;
        /**
         * tenantType is text, so any type code in it is compared as a string.
         */
        private String tenantType;
        private String merchantWebsite;
        private String accountId;
        /**
         * shareQuesairemainUrl is kept as given, with no check that it is present.
         */
        private String shareQuesairemainUrl;
        private String thumbnails;
        private String option;
        private String optionid;
        /**
         * quesaireMainId and optionid are strings, so they compare with equals, not ==.
         */
        private String quesaireMainId;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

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

        public String getMerchantWebsite() {
            return merchantWebsite;
        }

        public void setMerchantWebsite(String merchantWebsite) {
            this.merchantWebsite = merchantWebsite;
        }

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getShareQuesairemainUrl() {
            return shareQuesairemainUrl;
        }

        public void setShareQuesairemainUrl(String shareQuesairemainUrl) {
            this.shareQuesairemainUrl = shareQuesairemainUrl;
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
    }
}
