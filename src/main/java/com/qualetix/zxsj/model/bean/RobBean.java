/*
 * Response with a state code, a message and a list of DataBean entries, each one goods item with
 * prices, an image, start and end times and an int betResult.
 */
package com.qualetix.zxsj.model.bean;

import java.util.List;

public class RobBean {
    public List<DataBean> data;
    public String message;
    public int state;

    public static class DataBean {
        public int betResult;
        public String endTime;
        public String goodsID;
        public String goodsName;
        public String indianaInformation;
        public String indianaUrl;
        public String marketPrice;
        public String originalImg;
        public String shopPrice;
        public String snatchTreasureID;
        public String startTime;
        public String whetherwinning;
    }
}
