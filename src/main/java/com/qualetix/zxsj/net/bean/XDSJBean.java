package com.qualetix.zxsj.net.bean;

import java.util.List;

/**
 * One page of the newest shops (agentShopsInfo/latestShop.do); each row is the shop record of
 * the 探店 home page.
 */
public class XDSJBean {

    private int state;
    private String message;
    private List<TDBean.DataBean.HomePageBean> data;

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

    public List<TDBean.DataBean.HomePageBean> getData() {
        return data;
    }

    public void setData(List<TDBean.DataBean.HomePageBean> data) {
        this.data = data;
    }
}
