/*
 * Holds one page of messages as a list of DataBean rows next to an int state and a message string;
 * each row keeps the sender image, title, content, time, a URL, a read flag and an int id.
 */
package com.qualetix.zxsj.model.bean;

import java.util.List;

/**
 * One page of messages. msgStatus 0 is unread and 1 read.
 */
public class MsgBean {

    private int state;
    private String message;
    /**
     * The list passed to setData is stored as is, not copied, and stays null until set.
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

    public static class DataBean {

        private String faceImg;
        /**
         * An int, so if it is never set getMsgStatus returns 0, which counts as unread.
         */
        private int msgStatus;
        private String msgTitle;
        private String msgContent;
        private String createTime;
        private String msgUrl;
        /**
         * msgId is the only int key of a row; like msgStatus it reads 0 when never set, so a 0
         * cannot tell an unset id from a real one.
         */
        private int msgId;

        public String getFaceImg() {
            return faceImg;
        }

        public void setFaceImg(String faceImg) {
            this.faceImg = faceImg;
        }

        public int getMsgStatus() {
            return msgStatus;
        }

        public void setMsgStatus(int msgStatus) {
            this.msgStatus = msgStatus;
        }

        public String getMsgTitle() {
            return msgTitle;
        }

        public void setMsgTitle(String msgTitle) {
            this.msgTitle = msgTitle;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public void setMsgContent(String msgContent) {
            this.msgContent = msgContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getMsgUrl() {
            return msgUrl;
        }

        public void setMsgUrl(String msgUrl) {
            this.msgUrl = msgUrl;
        }

        public int getMsgId() {
            return msgId;
        }

        public void setMsgId(int msgId) {
            this.msgId = msgId;
        }
    }
}
