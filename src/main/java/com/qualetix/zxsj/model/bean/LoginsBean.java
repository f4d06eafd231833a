/*
 * Holds the signed-in user's response: state and message beside data, the user's own record. Three
 * fields of DataBean are public and also have getters and setters, so code can reach them either
 * way and both paths see the same value. Like the other fields, each stays null until set, or 0
 * for the int sex.
 */
package com.qualetix.zxsj.model.bean;

/**
 * The signed-in user. The same JSON is kept in the prefs (SYNCHRONOUS_LIST) and read back by
 * getUserInfo().
 */
public class LoginsBean {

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

    /**
     * userType is "1" for a user, "2" for a merchant and "3" for an agent. bindUserId,
     * accountId and userType are also read as fields. videoTime and recordingTime are seconds.
     */
    public static class DataBean {

        private String id;
        private String userid;
        /**
         * sex is an int, not a String, so it reads 0 when never set.
         */
        private int sex;
        private String nickName;
        private String birthDay;
        private String tel;
        /**
         * consumptionPrice is text; parse it before adding or comparing amounts, since "100" sorts
         * before "20" as a string.
         */
        private String consumptionPrice;
        /**
         * Because these three fields are public, they can be changed without the setters. A change
         * through one path shows through the other: assigning userType = "2" directly makes
         * getUserType() return "2".
         */
        public String bindUserId;
        public String accountId;
        /**
         * Compare userType as "1".equals(userType) and the like. It is a String, and a null value
         * then simply matches none of the three kinds.
         */
        public String userType;
        private String accountName;
        private String faceImg;
        /**
         * videoTime and recordingTime are strings, so a value of "90" has to be parsed to 90
         * before use, which is 1 minute 30 seconds.
         */
        private String videoTime;
        private String recordingTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getBirthDay() {
            return birthDay;
        }

        public void setBirthDay(String birthDay) {
            this.birthDay = birthDay;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getConsumptionPrice() {
            return consumptionPrice;
        }

        public void setConsumptionPrice(String consumptionPrice) {
            this.consumptionPrice = consumptionPrice;
        }

        public String getBindUserId() {
            return bindUserId;
        }

        public void setBindUserId(String bindUserId) {
            this.bindUserId = bindUserId;
        }

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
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

        public String getVideoTime() {
            return videoTime;
        }

        public void setVideoTime(String videoTime) {
            this.videoTime = videoTime;
        }

        public String getRecordingTime() {
            return recordingTime;
        }

        public void setRecordingTime(String recordingTime) {
            this.recordingTime = recordingTime;
        }
    }
}
