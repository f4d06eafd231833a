/*
 * Holds an int state, a message and a list of DataBean records, each a flat set of 68 fields with
 * one getter and one setter per field. The outer message and list are stored and returned as
 * given, so either may be null and getData must be checked before iterating. Inside DataBean, the
 * two int fields, state and id, default to 0, and each of the other 66 String fields has a setter
 * and getter that both turn null into "". No accessor computes, parses or validates anything; each
 * touches only its own field.
 */
package com.qualetix.zxsj.net.bean;

import java.util.List;

public class MyVideoBean {

    /**
     * Separate from DataBean's own int state; setting one never changes the other, and both read 0
     * until set.
     */
    private int state;
    private String message;
    /**
     * getData returns this reference, not a copy, so adding to or removing from the returned list
     * changes this bean, and a null list is distinct from an empty one.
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
     * Because each accessor touches only its own field, related values such as provinceId and
     * provinceName, or quesId and optionid, are never kept in step by this class; a caller that
     * changes one must set the other itself.
     */
    public static class DataBean {

        /**
         * Ids here are Strings, so an unset id reads as "" rather than 0; a caller that needs a
         * number must parse it and handle "" first.
         */
        private String quesaireMainId;
        private String quesaireType;
        private String title;
        private String subTitle;
        private String anserdanalysis;
        private String bannerPic;
        private String thumbnails;
        /**
         * Times are kept as text in whatever format is supplied; comparing them as Strings orders
         * them correctly only if that format sorts character by character, and "" from an unset
         * time sorts before any non-empty value.
         */
        private String createTime;
        private String releaseTime;
        /**
         * One of two primitive fields; it has no null or "" case, and an unset value reads 0,
         * which cannot be told apart from a real 0.
         */
        private int state;
        /**
         * Flag-like values such as this are Strings, so "" from null is a third case alongside
         * whatever texts mean yes and no; an equality test against one flag value sends "" down
         * the other branch.
         */
        private String isDelete;
        /**
         * Any text is accepted; no numeric limit is enforced here.
         */
        private String iPLimit;
        private String concern;
        private String accountLimit;
        private String isanswer;
        private String isShowResult;
        /**
         * Held as text; Integer.parseInt("") throws NumberFormatException, so a caller must handle
         * "" for an unset score before parsing.
         */
        private String totalScore;
        /**
         * isTop and isPlacedTop are separate String fields, neither derived from the other, so a
         * caller checking placement must know which one it reads.
         */
        private String isTop;
        private String topTime;
        private String tagIds;
        private String tagNames;
        /**
         * Each id and name pair for province, city and area is stored independently; setting an id
         * neither looks up nor clears its name.
         */
        private String provinceId;
        private String provinceName;
        private String cityId;
        private String cityName;
        private String areaId;
        private String areaName;
        private String bonusType;
        /**
         * Amount as text; "" for an unset value must be treated as absent before any arithmetic.
         */
        private String bonusPrice;
        /**
         * bounsSurplusPrice and bonusSurplusPrice are two separate fields with their own
         * accessors; a value written through one is not seen through the other, so on a fresh bean
         * setBonusSurplusPrice("5") leaves getBounsSurplusPrice() returning "".
         */
        private String bounsSurplusPrice;
        private String isReward;
        private String fromUserId;
        private String analysisUrl;
        private String applyId;
        private String unionId;
        private String tagId;
        /**
         * Held as a raw String that this class never parses; its content is only checked by code
         * that reads it, and it is not kept in step with option, optionid or optionA to optionD.
         */
        private String optionJson;
        private String answer;
        private String stateRemark;
        private String nickName;
        private String faceImg;
        /**
         * answer and choice are separate fields and comparing them is left to the caller; both
         * read "" when unset, so two unset values compare equal.
         */
        private String choice;
        private String accountId;
        private String option;
        private String optionid;
        private String quesId;
        /**
         * The four option slots are independent fields; an option left unset reads "", so a caller
         * listing options can skip empty ones without a null check.
         */
        private String optionA;
        private String optionB;
        private String optionC;
        private String optionD;
        /**
         * Stored separately from analysisUrl and not recomputed when analysisUrl changes, so the
         * two can disagree unless the caller sets both.
         */
        private String ishaveanalysisurl;
        private String questionState;
        private String answerLink;
        /**
         * Held as text with no numeric or flag check; "" stands for unset.
         */
        private String redPacket;
        private String merchantWebsite;
        private String shareQuesairemainUrl;
        private String tenantType;
        private String shopsId;
        private String quesairemainType;
        /**
         * Second primitive field; like state, an unset id reads 0 and has no empty-string form.
         */
        private int id;
        /**
         * videoUrl, videoLink and videoImg are independent; this class never fills one from
         * another, so a missing videoUrl reads "" even when videoLink is set.
         */
        private String videoUrl;
        private String videoName;
        private String videoImg;
        /**
         * Count held as text; adding to it needs a parse that first handles "" for an unset value,
         * and the result must be turned back into a String to store.
         */
        private String browseNumber;
        private String isPlacedTop;
        private String videoLink;
        private String accountName;
        private String bonusSurplusPrice;

        /**
         * The null check here is needed even though the setter already replaces null, because a
         * field never passed through its setter still starts as null; a fresh DataBean therefore
         * returns "" here, not null.
         */
        public String getQuesaireMainId() {
            return null == quesaireMainId ? "" : quesaireMainId;
        }

        /**
         * After any call to this setter the field holds a non-null String, so later reads of the
         * field itself need no null check.
         */
        public void setQuesaireMainId(String quesaireMainId) {
            this.quesaireMainId = null == quesaireMainId ? "" : quesaireMainId;
        }

        public String getQuesaireType() {
            return null == quesaireType ? "" : quesaireType;
        }

        public void setQuesaireType(String quesaireType) {
            this.quesaireType = null == quesaireType ? "" : quesaireType;
        }

        public String getTitle() {
            return null == title ? "" : title;
        }

        public void setTitle(String title) {
            this.title = null == title ? "" : title;
        }

        public String getSubTitle() {
            return null == subTitle ? "" : subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = null == subTitle ? "" : subTitle;
        }

        public String getAnserdanalysis() {
            return null == anserdanalysis ? "" : anserdanalysis;
        }

        public void setAnserdanalysis(String anserdanalysis) {
            this.anserdanalysis = null == anserdanalysis ? "" : anserdanalysis;
        }

        public String getBannerPic() {
            return null == bannerPic ? "" : bannerPic;
        }

        public void setBannerPic(String bannerPic) {
            this.bannerPic = null == bannerPic ? "" : bannerPic;
        }

        public String getThumbnails() {
            return null == thumbnails ? "" : thumbnails;
        }

        public void setThumbnails(String thumbnails) {
            this.thumbnails = null == thumbnails ? "" : thumbnails;
        }

        public String getCreateTime() {
            return null == createTime ? "" : createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = null == createTime ? "" : createTime;
        }

        public String getReleaseTime() {
            return null == releaseTime ? "" : releaseTime;
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = null == releaseTime ? "" : releaseTime;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getIsDelete() {
            return null == isDelete ? "" : isDelete;
        }

        public void setIsDelete(String isDelete) {
            this.isDelete = null == isDelete ? "" : isDelete;
        }

        /**
         * Accessors keep the field's lower-case first letter, as getiPLimit and setiPLimit, so a
         * search for a capitalized form such as getIPLimit finds nothing.
         */
        public String getiPLimit() {
            return null == iPLimit ? "" : iPLimit;
        }

        public void setiPLimit(String iPLimit) {
            this.iPLimit = null == iPLimit ? "" : iPLimit;
        }

        public String getAccountLimit() {
            return null == accountLimit ? "" : accountLimit;
        }

        public void setAccountLimit(String accountLimit) {
            this.accountLimit = null == accountLimit ? "" : accountLimit;
        }

        public String getIsanswer() {
            return null == isanswer ? "" : isanswer;
        }

        public void setIsanswer(String isanswer) {
            this.isanswer = null == isanswer ? "" : isanswer;
        }

        public String getIsShowResult() {
            return null == isShowResult ? "" : isShowResult;
        }

        public void setIsShowResult(String isShowResult) {
            this.isShowResult = null == isShowResult ? "" : isShowResult;
        }

        public String getTotalScore() {
            return null == totalScore ? "" : totalScore;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = null == totalScore ? "" : totalScore;
        }

        public String getIsTop() {
            return null == isTop ? "" : isTop;
        }

        public void setIsTop(String isTop) {
            this.isTop = null == isTop ? "" : isTop;
        }

        public String getTopTime() {
            return null == topTime ? "" : topTime;
        }

        public void setTopTime(String topTime) {
            this.topTime = null == topTime ? "" : topTime;
        }

        public String getTagIds() {
            return null == tagIds ? "" : tagIds;
        }

        public void setTagIds(String tagIds) {
            this.tagIds = null == tagIds ? "" : tagIds;
        }

        public String getTagNames() {
            return null == tagNames ? "" : tagNames;
        }

        public void setTagNames(String tagNames) {
            this.tagNames = null == tagNames ? "" : tagNames;
        }

        public String getProvinceId() {
            return null == provinceId ? "" : provinceId;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = null == provinceId ? "" : provinceId;
        }

        public String getProvinceName() {
            return null == provinceName ? "" : provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = null == provinceName ? "" : provinceName;
        }

        public String getCityId() {
            return null == cityId ? "" : cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = null == cityId ? "" : cityId;
        }

        public String getCityName() {
            return null == cityName ? "" : cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = null == cityName ? "" : cityName;
        }

        public String getAreaId() {
            return null == areaId ? "" : areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = null == areaId ? "" : areaId;
        }

        public String getAreaName() {
            return null == areaName ? "" : areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = null == areaName ? "" : areaName;
        }

        public String getBonusType() {
            return null == bonusType ? "" : bonusType;
        }

        public void setBonusType(String bonusType) {
            this.bonusType = null == bonusType ? "" : bonusType;
        }

        public String getBonusPrice() {
            return null == bonusPrice ? "" : bonusPrice;
        }

        public void setBonusPrice(String bonusPrice) {
            this.bonusPrice = null == bonusPrice ? "" : bonusPrice;
        }

        /**
         * Reads only bounsSurplusPrice; getBonusSurplusPrice near the end of the class reads the
         * other field.
         */
        public String getBounsSurplusPrice() {
            return null == bounsSurplusPrice ? "" : bounsSurplusPrice;
        }

        public void setBounsSurplusPrice(String bounsSurplusPrice) {
            this.bounsSurplusPrice = null == bounsSurplusPrice ? "" : bounsSurplusPrice;
        }

        public String getIsReward() {
            return null == isReward ? "" : isReward;
        }

        public void setIsReward(String isReward) {
            this.isReward = null == isReward ? "" : isReward;
        }

        public String getFromUserId() {
            return null == fromUserId ? "" : fromUserId;
        }

        public void setFromUserId(String fromUserId) {
            this.fromUserId = null == fromUserId ? "" : fromUserId;
        }

        public String getAnalysisUrl() {
            return null == analysisUrl ? "" : analysisUrl;
        }

        public void setAnalysisUrl(String analysisUrl) {
            this.analysisUrl = null == analysisUrl ? "" : analysisUrl;
        }

        public String getApplyId() {
            return null == applyId ? "" : applyId;
        }

        public void setApplyId(String applyId) {
            this.applyId = null == applyId ? "" : applyId;
        }

        public String getUnionId() {
            return null == unionId ? "" : unionId;
        }

        public void setUnionId(String unionId) {
            this.unionId = null == unionId ? "" : unionId;
        }

        public String getTagId() {
            return null == tagId ? "" : tagId;
        }

        public void setTagId(String tagId) {
            this.tagId = null == tagId ? "" : tagId;
        }

        public String getOptionJson() {
            return null == optionJson ? "" : optionJson;
        }

        public void setOptionJson(String optionJson) {
            this.optionJson = null == optionJson ? "" : optionJson;
        }

        public String getAnswer() {
            return null == answer ? "" : answer;
        }

        public void setAnswer(String answer) {
            this.answer = null == answer ? "" : answer;
        }

        public String getStateRemark() {
            return null == stateRemark ? "" : stateRemark;
        }

        public void setStateRemark(String stateRemark) {
            this.stateRemark = null == stateRemark ? "" : stateRemark;
        }

        public String getNickName() {
            return null == nickName ? "" : nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = null == nickName ? "" : nickName;
        }

        public String getFaceImg() {
            return null == faceImg ? "" : faceImg;
        }

        public void setFaceImg(String faceImg) {
            this.faceImg = null == faceImg ? "" : faceImg;
        }

        public String getChoice() {
            return null == choice ? "" : choice;
        }

        public void setChoice(String choice) {
            this.choice = null == choice ? "" : choice;
        }

        public String getAccountId() {
            return null == accountId ? "" : accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = null == accountId ? "" : accountId;
        }

        public String getOption() {
            return null == option ? "" : option;
        }

        public void setOption(String option) {
            this.option = null == option ? "" : option;
        }

        public String getOptionid() {
            return null == optionid ? "" : optionid;
        }

        public void setOptionid(String optionid) {
            this.optionid = null == optionid ? "" : optionid;
        }

        public String getQuesId() {
            return null == quesId ? "" : quesId;
        }

        public void setQuesId(String quesId) {
            this.quesId = null == quesId ? "" : quesId;
        }

        public String getOptionA() {
            return null == optionA ? "" : optionA;
        }

        public void setOptionA(String optionA) {
            this.optionA = null == optionA ? "" : optionA;
        }

        public String getOptionB() {
            return null == optionB ? "" : optionB;
        }

        public void setOptionB(String optionB) {
            this.optionB = null == optionB ? "" : optionB;
        }

        public String getOptionC() {
            return null == optionC ? "" : optionC;
        }

        public void setOptionC(String optionC) {
            this.optionC = null == optionC ? "" : optionC;
        }

        public String getOptionD() {
            return null == optionD ? "" : optionD;
        }

        public void setOptionD(String optionD) {
            this.optionD = null == optionD ? "" : optionD;
        }

        public String getIshaveanalysisurl() {
            return null == ishaveanalysisurl ? "" : ishaveanalysisurl;
        }

        public void setIshaveanalysisurl(String ishaveanalysisurl) {
            this.ishaveanalysisurl = null == ishaveanalysisurl ? "" : ishaveanalysisurl;
        }

        public String getQuestionState() {
            return null == questionState ? "" : questionState;
        }

        public void setQuestionState(String questionState) {
            this.questionState = null == questionState ? "" : questionState;
        }

        public String getAnswerLink() {
            return null == answerLink ? "" : answerLink;
        }

        public void setAnswerLink(String answerLink) {
            this.answerLink = null == answerLink ? "" : answerLink;
        }

        public String getRedPacket() {
            return null == redPacket ? "" : redPacket;
        }

        public void setRedPacket(String redPacket) {
            this.redPacket = null == redPacket ? "" : redPacket;
        }

        public String getMerchantWebsite() {
            return null == merchantWebsite ? "" : merchantWebsite;
        }

        public void setMerchantWebsite(String merchantWebsite) {
            this.merchantWebsite = null == merchantWebsite ? "" : merchantWebsite;
        }

        public String getShareQuesairemainUrl() {
            return null == shareQuesairemainUrl ? "" : shareQuesairemainUrl;
        }

        public void setShareQuesairemainUrl(String shareQuesairemainUrl) {
            this.shareQuesairemainUrl = null == shareQuesairemainUrl ? "" : shareQuesairemainUrl;
        }

        public String getTenantType() {
            return null == tenantType ? "" : tenantType;
        }

        public void setTenantType(String tenantType) {
            this.tenantType = null == tenantType ? "" : tenantType;
        }

        public String getShopsId() {
            return null == shopsId ? "" : shopsId;
        }

        public void setShopsId(String shopsId) {
            this.shopsId = null == shopsId ? "" : shopsId;
        }

        public String getQuesairemainType() {
            return null == quesairemainType ? "" : quesairemainType;
        }

        public void setQuesairemainType(String quesairemainType) {
            this.quesairemainType = null == quesairemainType ? "" : quesairemainType;
        }

        /**
         * Returns the int directly; 0 means either unset or a real 0, as nothing here records
         * whether setId ran.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getVideoUrl() {
            return null == videoUrl ? "" : videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = null == videoUrl ? "" : videoUrl;
        }

        public String getVideoName() {
            return null == videoName ? "" : videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = null == videoName ? "" : videoName;
        }

        public String getVideoImg() {
            return null == videoImg ? "" : videoImg;
        }

        public void setVideoImg(String videoImg) {
            this.videoImg = null == videoImg ? "" : videoImg;
        }

        public String getBrowseNumber() {
            return null == browseNumber ? "" : browseNumber;
        }

        public void setBrowseNumber(String browseNumber) {
            this.browseNumber = null == browseNumber ? "" : browseNumber;
        }

        public String getIsPlacedTop() {
            return null == isPlacedTop ? "" : isPlacedTop;
        }

        public void setIsPlacedTop(String isPlacedTop) {
            this.isPlacedTop = null == isPlacedTop ? "" : isPlacedTop;
        }

        public String getVideoLink() {
            return null == videoLink ? "" : videoLink;
        }

        public void setVideoLink(String videoLink) {
            this.videoLink = null == videoLink ? "" : videoLink;
        }

        public String getAccountName() {
            return null == accountName ? "" : accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = null == accountName ? "" : accountName;
        }

        /**
         * Reads only bonusSurplusPrice, independent of getBounsSurplusPrice above.
         */
        public String getBonusSurplusPrice() {
            return null == bonusSurplusPrice ? "" : bonusSurplusPrice;
        }

        public void setBonusSurplusPrice(String bonusSurplusPrice) {
            this.bonusSurplusPrice = null == bonusSurplusPrice ? "" : bonusSurplusPrice;
        }


        /**
         * Placed after the other accessors but under the same rule, so a fresh bean returns ""
         * here.
         */
        public String getConcern() {
            return null == concern ? "" : concern;
        }

        public void setConcern(String concern) {
            this.concern = null == concern ? "" : concern;
        }
    }
}
