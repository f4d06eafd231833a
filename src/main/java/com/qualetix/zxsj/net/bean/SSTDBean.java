/*
 * Wraps shop-search results: state, message and a list of TDBean.DataBean.HomePageBean rows, the
 * same row type the shop list uses, so the same row handling applies to both.
 */
package com.qualetix.zxsj.net.bean;

import java.util.List;

/**
 * Shop search results, in the shape of the shop list.
 */
public class SSTDBean {

    private int state;
    private String message;
    /**
     * The list is stored and returned as is, so it can be null.
     */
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
