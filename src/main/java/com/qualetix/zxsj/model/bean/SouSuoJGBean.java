/*
 * Holds search results as a list of HomeBean.DataBean.QuesairemainBean rows, the same row type as
 * the home list, beside an int state and a message.
 */
package com.qualetix.zxsj.model.bean;

import java.util.List;

/**
 * Question and video search results, in the shape of the home list.
 */
public class SouSuoJGBean {

    private int state;
    private String message;
    /**
     * Reusing that type means any change to QuesairemainBean changes these results too.
     */
    private List<HomeBean.DataBean.QuesairemainBean> data;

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

    public List<HomeBean.DataBean.QuesairemainBean> getData() {
        return data;
    }

    public void setData(List<HomeBean.DataBean.QuesairemainBean> data) {
        this.data = data;
    }
}
