/*
 * Wraps one page of a shop's review list: state, message and a list of DataBean reviews. Each
 * review keeps its author, time, text, like count, like flag, score and pictures as strings, so
 * counts and scores need parsing and any field may be null.
 */
package com.qualetix.zxsj.net.bean;

import java.util.List;

/**
 * One page of a shop's reviews.
 */
public class Stab4Bean {

    private int state;
    private String message;
    /**
     * The list is returned as stored; an empty page and a missing list differ, and a missing list
     * gives null.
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
     * admireCount is a whole number, score a number out of 10, pic comma-separated; thumbCapture
     * is "1" once liked.
     */
    public static class DataBean {

        /**
         * This is spelled faceimg with a lowercase i, unlike faceImg in the other beans, and the
         * accessors follow this spelling.
         */
        private String faceimg;
        private String nickName;
        private String createTime;
        /**
         * The count is a string: Integer.parseInt("4") + 1 gives 5, which is stored back as "5"
         * with setAdmireCount; null or "" would throw.
         */
        private String admireCount;
        private String content;
        private String thumbCapture;
        /**
         * Identifies this review, kept as text.
         */
        private String commentId;
        /**
         * Parse as a decimal: "8.5" out of 10 is 0.85 of full marks, for example 4.25 on a
         * five-star scale.
         */
        private String score;
        /**
         * Uses the same comma-separated form as the other picture fields, so split it and skip
         * empty text.
         */
        private String pic;

        public String getFaceimg() {
            return faceimg;
        }

        public void setFaceimg(String faceimg) {
            this.faceimg = faceimg;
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

        public String getAdmireCount() {
            return admireCount;
        }

        public void setAdmireCount(String admireCount) {
            this.admireCount = admireCount;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getThumbCapture() {
            return thumbCapture;
        }

        public void setThumbCapture(String thumbCapture) {
            this.thumbCapture = thumbCapture;
        }

        public String getCommentId() {
            return commentId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
