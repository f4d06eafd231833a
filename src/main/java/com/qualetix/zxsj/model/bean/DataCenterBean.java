/*
 * Holds the data-centre response: data wraps a list of rows, each a name with its count. The count
 * is a String, so adding rows up means parsing each one first, and a non-numeric count would make
 * Integer.parseInt throw.
 */
package com.qualetix.zxsj.model.bean;

import java.util.List;

/**
 * Data centre counters: one name and count per row of data.dataCenter.
 */
public class DataCenterBean {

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
         * dataCenter is null when unset; getDataCenter returns the stored list itself, not a copy.
         */
        private List<DataCenter> dataCenter;

        public List<DataCenter> getDataCenter() {
            return dataCenter;
        }

        public void setDataCenter(List<DataCenter> dataCenter) {
            this.dataCenter = dataCenter;
        }

        public static class DataCenter {

            private String name;
            private String datacount;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDatacount() {
                return datacount;
            }

            public void setDatacount(String datacount) {
                this.datacount = datacount;
            }
        }
    }
}
