/*
 * Holds the version answer as one DataBean with four strings, beside an int state and a message.
 */
package com.qualetix.zxsj.model.bean;

/**
 * Latest version: latestVersion "1" means an update exists at link; isOnOff "1" forces it.
 */
public class VersionBean {

    private int state;
    private String message;
    /**
     * data is null until set, so the flags can be read only after setData.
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

    public static class DataBean {

        /**
         * latestVersion and isOnOff are flags kept as text, so they are compared with the string
         * "1", not the int 1.
         */
        private String latestVersion;
        /**
         * Nothing here ties link or imprint to the flags; both stay null until set.
         */
        private String link;
        private String isOnOff;
        private String imprint;

        public String getLatestVersion() {
            return latestVersion;
        }

        public void setLatestVersion(String latestVersion) {
            this.latestVersion = latestVersion;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getIsOnOff() {
            return isOnOff;
        }

        public void setIsOnOff(String isOnOff) {
            this.isOnOff = isOnOff;
        }

        public String getImprint() {
            return imprint;
        }

        public void setImprint(String imprint) {
            this.imprint = imprint;
        }
    }
}
