/*
 * Holds the consumption-ranking response: data carries the rank list, with one RankBean per ranked
 * user, and a separate MyrankingBean for the signed-in user. Both records keep face image,
 * nickname, price and rank as strings, and only RankBean also carries a userid. Missing values
 * stay null, so data, rank and myranking each need a null check.
 */
package com.qualetix.zxsj.model.bean;

import java.util.List;

/**
 * Consumption ranking: the ranked list and the signed-in user's own place. Ranks are strings.
 */
public class ConsumerBezn {

    /**
     * state is an int and reads 0 when never set.
     */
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
         * Because rank values are text, ordering them as strings goes wrong: "10" sorts before
         * "9". Parse them to numbers before sorting or comparing.
         */
        private List<RankBean> rank;
        private MyrankingBean myranking;

        public List<RankBean> getRank() {
            return rank;
        }

        public void setRank(List<RankBean> rank) {
            this.rank = rank;
        }

        public MyrankingBean getMyranking() {
            return myranking;
        }

        public void setMyranking(MyrankingBean myranking) {
            this.myranking = myranking;
        }

        /**
         * MyrankingBean has the same display fields as RankBean but no userid field.
         */
        public static class MyrankingBean {

            private String faceImg;
            private String rank;
            private String nickName;
            /**
             * price is text as well; to add up or compare prices, parse each one first, since
             * "100" sorts before "20" as a string.
             */
            private String price;

            public String getFaceImg() {
                return faceImg;
            }

            public void setFaceImg(String faceImg) {
                this.faceImg = faceImg;
            }

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }

        public static class RankBean {

            private String faceImg;
            private String nickName;
            private String price;
            private String rank;
            private String userid;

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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }
        }
    }
}
