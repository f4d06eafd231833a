/*
 * Holds an int state, a message and a list whose element type is
 * HomeBean.DataBean.QuesairemainBean. Each field is only stored and returned, and the list stays
 * null until setData runs.
 */
package com.qualetix.zxsj.net.bean;

import com.qualetix.zxsj.model.bean.HomeBean;
import java.util.List;

/**
 * A shop's questions, in the shape of the home list.
 */
public class TDQuesBean {

    private int state;
    private String message;
    /**
     * No empty list is created here, so a caller must check for null before iterating.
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
