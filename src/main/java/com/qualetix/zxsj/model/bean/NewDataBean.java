/*
 * Holds one page of the newest questions as a list of DataBean rows beside an int state and a
 * message. Each row is a flat set of fifteen strings: who posted it, when, its title and images,
 * merchant details, the option text and id, the questionnaire id and two URLs.
 */
package com.qualetix.zxsj.model.bean;

import java.util.List;

/**
 * One page of the newest questions.
 */
public class NewDataBean {

    private int state;
    private String message;
    /**
     * getData returns the same list object that setData received, and null before any call to
     * setData.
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
     * DataBean has every field of SkipquestionBean.DataBean under the same names and types, plus
     * createTime, bannerPic, questionState and analysisUrl, but the two are unrelated classes, so
     * a row of one cannot be passed where the other is expected.
     */
    public static class DataBean {

        private String nickName;
        private String createTime;
        private String title;
        private String faceImg;
        /**
         * tenantType and questionState are strings, so any code held in them is compared as text,
         * not as a number.
         */
        private String tenantType;
        private String accountId;
        private String merchantWebsite;
        private String bannerPic;
        private String questionState;
        private String thumbnails;
        /**
         * option and optionid are kept as one string each, not as lists.
         */
        private String option;
        private String optionid;
        /**
         * All ids here, accountId, optionid and quesaireMainId, are strings, unlike the int msgId
         * in MsgBean, so they are compared with equals rather than ==.
         */
        private String quesaireMainId;
        /**
         * analysisUrl and shareQuesairemainUrl are stored as plain strings; nothing here checks
         * that they are well-formed or present.
         */
        private String analysisUrl;
        private String shareQuesairemainUrl;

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

        public String getMerchantWebsite() {
            return merchantWebsite;
        }

        public void setMerchantWebsite(String merchantWebsite) {
            this.merchantWebsite = merchantWebsite;
        }

        public String getBannerPic() {
            return bannerPic;
        }

        public void setBannerPic(String bannerPic) {
            this.bannerPic = bannerPic;
        }

        public String getQuestionState() {
            return questionState;
        }

        public void setQuestionState(String questionState) {
            this.questionState = questionState;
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
    }
}
