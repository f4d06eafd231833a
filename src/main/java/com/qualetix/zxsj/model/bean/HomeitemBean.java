/*
 * The outer class holds no fields of its own. Its nested ContentBean carries one entry: user name
 * and id, time, text content, portrait and image, all as strings.
 */
package com.qualetix.zxsj.model.bean;

/**
 * An entry of the older home list (IndexListAdapter).
 */
public class HomeitemBean {

    /**
     * ContentBean is static, so it is created without an instance of HomeitemBean, as new
     * HomeitemBean.ContentBean().
     */
    public static class ContentBean {

        private String username;
        private String userid;
        /**
         * time is plain text, so comparing or sorting entries by it compares characters, not
         * moments.
         */
        private String time;
        private String content;
        private String portrait;
        private String img;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
