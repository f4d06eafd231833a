/*
 * Holds an int state, a message and a DataBean with three lists, Area, City and Province, that
 * share one element type, ProvinceBean. The outer fields and the lists are stored and returned as
 * given, so each can be null, while each ProvinceBean String accessor turns null into "" on write
 * and on read.
 */
package com.qualetix.zxsj.net.bean;

import java.util.List;

public class DiquBean {

    /**
     * Primitive, so it reads 0 until set and has no null case.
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
         * The lists are returned by reference, not copied, so adding to or removing from a
         * returned list changes this bean; a null list and an empty list are distinct states a
         * caller must handle separately.
         */
        private List<ProvinceBean> Area;
        private List<ProvinceBean> City;
        /**
         * Field names are capitalized while the accessors are getArea, getCity and getProvince, so
         * field-based access and accessor-based access see different property names.
         */
        private List<ProvinceBean> Province;

        public List<ProvinceBean> getArea() {
            return Area;
        }

        public void setArea(List<ProvinceBean> Area) {
            this.Area = Area;
        }

        public List<ProvinceBean> getCity() {
            return City;
        }

        public void setCity(List<ProvinceBean> City) {
            this.City = City;
        }

        public List<ProvinceBean> getProvince() {
            return Province;
        }

        public void setProvince(List<ProvinceBean> Province) {
            this.Province = Province;
        }

        /**
         * One type serves all three lists and carries area, city and province fields together, so
         * an entry can leave some of them unset; those read back as "", the same as a value sent
         * as an empty string, so a caller cannot tell the two apart.
         */
        public static class ProvinceBean {

            private String areaid;
            /**
             * Any String is accepted; nothing checks that it is a single character or upper case.
             */
            private String letter;
            private String areaName;
            private String cityid;
            private String cityname;
            private String provinceid;
            private String provinceName;

            /**
             * Getter and setter both replace null, so the field is "" after setProvinceName(null),
             * and a fresh instance also returns "" here.
             */
            public String getProvinceName() {
                return null == provinceName ? "" : provinceName;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = null == provinceName ? "" : provinceName;
            }

            public String getCityname() {
                return null == cityname ? "" : cityname;
            }

            public void setCityname(String cityname) {
                this.cityname = null == cityname ? "" : cityname;
            }

            public String getProvinceid() {
                return null == provinceid ? "" : provinceid;
            }

            public void setProvinceid(String provinceid) {
                this.provinceid = null == provinceid ? "" : provinceid;
            }

            public String getCityid() {
                return null == cityid ? "" : cityid;
            }

            public void setCityid(String cityid) {
                this.cityid = null == cityid ? "" : cityid;
            }

            public String getAreaName() {
                return null == areaName ? "" : areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = null == areaName ? "" : areaName;
            }

            public String getAreaid() {
                return null == areaid ? "" : areaid;
            }

            public void setAreaid(String areaid) {
                this.areaid = null == areaid ? "" : areaid;
            }

            public String getLetter() {
                return null == letter ? "" : letter;
            }

            public void setLetter(String letter) {
                this.letter = null == letter ? "" : letter;
            }
        }
    }
}
