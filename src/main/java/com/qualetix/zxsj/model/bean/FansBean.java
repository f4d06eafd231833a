/*
 * Holds one page of the fans response. Unlike the other responses here, data is a list of records
 * directly, with no wrapping object. Each record describes one fan by nickname, age, sex, city,
 * area, number, face image and user id.
 */
package com.qualetix.zxsj.model.bean;

import java.util.List;

/**
 * One page of fans. sex is 1 for male and 2 for female.
 */
public class FansBean {

    private int state;
    private String message;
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

        private String nickName;
        /**
         * age and sex are ints, so a record whose value was never set reads 0. A sex of 0 is
         * neither of the two known values and needs its own branch.
         */
        private int age;
        private int sex;
        private String cityName;
        private String areaName;
        /**
         * number is kept as text, so any leading zeros it has are kept as well.
         */
        private String number;
        private String faceImg;
        private String userid;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getFaceImg() {
            return faceImg;
        }

        public void setFaceImg(String faceImg) {
            this.faceImg = faceImg;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
