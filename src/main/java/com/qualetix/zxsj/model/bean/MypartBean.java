/*
 * Holds the user's partner summary: an int state and a message around one DataBean, which carries
 * an int count, an income amount as text and a list of PartnerBean rows, each with image, like
 * flag, id, name and spending as strings.
 */
package com.qualetix.zxsj.model.bean;

import java.util.List;

/**
 * The user's partners: their count, the income from them and the list.
 */
public class MypartBean {

    private int state;
    private String message;
    /**
     * data is a single object, not a list; it is null until setData is called, so number, partner
     * and amountIncome are reachable only after it is set.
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
         * number is stored on its own and is not computed from the partner list, so nothing in
         * these classes keeps it equal to partner.size().
         */
        private int number;
        private List<PartnerBean> partner;
        private String amountIncome;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public List<PartnerBean> getPartner() {
            return partner;
        }

        public void setPartner(List<PartnerBean> partner) {
            this.partner = partner;
        }

        public String getAmountIncome() {
            return amountIncome;
        }

        public void setAmountIncome(String amountIncome) {
            this.amountIncome = amountIncome;
        }

        /**
         * thumbCapture is "1" once liked, "0" before.
         */
        public static class PartnerBean {

            private String faceImg;
            /**
             * Kept as a string, so a check for the liked state compares text with "1" rather than
             * testing a boolean.
             */
            private String thumbCapture;
            private String userid;
            private String nickName;
            /**
             * consumptionPrice, like amountIncome, is text, so sums need parsing first.
             */
            private String consumptionPrice;

            public String getFaceImg() {
                return faceImg;
            }

            public void setFaceImg(String faceImg) {
                this.faceImg = faceImg;
            }

            public String getThumbCapture() {
                return thumbCapture;
            }

            public void setThumbCapture(String thumbCapture) {
                this.thumbCapture = thumbCapture;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getConsumptionPrice() {
                return consumptionPrice;
            }

            public void setConsumptionPrice(String consumptionPrice) {
                this.consumptionPrice = consumptionPrice;
            }
        }
    }
}
