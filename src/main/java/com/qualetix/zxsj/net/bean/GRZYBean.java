/*
 * Carries a user's home-page reply: the usual state and message plus a DataBean that bundles two
 * independent parts, a GraphBean for one chart series and a UserHomePagBean for the profile.
 * Nothing is parsed or defaulted here. Every value, numeric ones included, is kept as the string
 * it arrived as, so callers convert and null-check it themselves. Either part of DataBean can be
 * null on its own.
 */
package com.qualetix.zxsj.net.bean;

/**
 * A user's home page: the profile and one line chart.
 */
public class GRZYBean {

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
         * This is the chart half of the payload and is independent of the profile, so one can be
         * present without the other.
         */
        private GraphBean graph;
        private UserHomePagBean userHomePag;

        public GraphBean getGraph() {
            return graph;
        }

        public void setGraph(GraphBean graph) {
            this.graph = graph;
        }

        public UserHomePagBean getUserHomePag() {
            return userHomePag;
        }

        public void setUserHomePag(UserHomePagBean userHomePag) {
            this.userHomePag = userHomePag;
        }

        /**
         * xShaftPoint and yDada are comma-separated lists of the same length; color is "#rrggbb".
         */
        public static class GraphBean {

            private String name;
            /**
             * The x-axis labels come as a single comma-separated string that must be split before
             * use; for example, "Mon,Tue,Wed" gives three labels.
             */
            private String xShaftPoint;
            /**
             * The y values use the same comma-separated form and match xShaftPoint by index: with
             * the labels above, "4,0,7" puts 7 at Wed. Each part is text and must be parsed to a
             * number.
             */
            private String yDada;
            private String color;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Returns the raw comma-separated label string, possibly null; no splitting is done
             * here.
             */
            public String getXShaftPoint() {
                return xShaftPoint;
            }

            public void setXShaftPoint(String xShaftPoint) {
                this.xShaftPoint = xShaftPoint;
            }

            public String getYDada() {
                return yDada;
            }

            public void setYDada(String yDada) {
                this.yDada = yDada;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }
        }

        /**
         * sex is "1" or "2"; danLocation and danNumber are whole numbers.
         */
        public static class UserHomePagBean {

            /**
             * faceImg and backgroundImg hold image addresses as text, and nothing here checks
             * them.
             */
            private String faceImg;
            private String nickName;
            /**
             * Age is text as well, not an int, so parse it before comparing.
             */
            private String age;
            /**
             * Compare this with equals on the string; any value other than the two codes, or null,
             * has no meaning defined here.
             */
            private String sex;
            /**
             * focusStoreNumber, inviteCodeNumber and admireCount are held as strings, so parse
             * them before any arithmetic and expect null when the value is absent.
             */
            private String focusStoreNumber;
            private String inviteCodeNumber;
            private String admireCount;
            private String dan;
            private String backgroundImg;
            /**
             * Though these are whole numbers, danLocation and danNumber are strings:
             * Integer.parseInt("12") gives 12, while null or "" would throw NumberFormatException.
             */
            private String danLocation;
            private String danNumber;
            /**
             * This is kept as a string flag, not a boolean, so compare the exact text.
             */
            private String thumbCapture;

            public String getFaceImg() {
                return faceImg;
            }

            public void setFaceImg(String faceImg) {
                this.faceImg = faceImg;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getFocusStoreNumber() {
                return focusStoreNumber;
            }

            public void setFocusStoreNumber(String focusStoreNumber) {
                this.focusStoreNumber = focusStoreNumber;
            }

            public String getInviteCodeNumber() {
                return inviteCodeNumber;
            }

            public void setInviteCodeNumber(String inviteCodeNumber) {
                this.inviteCodeNumber = inviteCodeNumber;
            }

            public String getAdmireCount() {
                return admireCount;
            }

            public void setAdmireCount(String admireCount) {
                this.admireCount = admireCount;
            }

            public String getDan() {
                return dan;
            }

            public void setDan(String dan) {
                this.dan = dan;
            }

            public String getBackgroundImg() {
                return backgroundImg;
            }

            public void setBackgroundImg(String backgroundImg) {
                this.backgroundImg = backgroundImg;
            }

            public String getDanLocation() {
                return danLocation;
            }

            public void setDanLocation(String danLocation) {
                this.danLocation = danLocation;
            }

            public String getDanNumber() {
                return danNumber;
            }

            public void setDanNumber(String danNumber) {
                this.danNumber = danNumber;
            }

            public String getThumbCapture() {
                return thumbCapture;
            }

            public void setThumbCapture(String thumbCapture) {
                this.thumbCapture = thumbCapture;
            }
        }
    }
}
