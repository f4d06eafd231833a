package com.qualetix.zxsj.net.bean;

import com.qualetix.zxsj.model.bean.HomeBean;
import java.util.List;

/**
 * The list a shop's questions were answered from, carried as JSON to the answering screen:
 * the page it was loaded to, the position of the chosen question and whether the list has ended.
 */
public class AnswerManagerBean {

    private List<HomeBean.DataBean.QuesairemainBean> beanList;
    private int page;
    private int pos;
    private boolean isEnd;

    public AnswerManagerBean(List<HomeBean.DataBean.QuesairemainBean> beanList, int page, int pos, boolean isEnd) {
        this.beanList = beanList;
        this.page = page;
        this.pos = pos;
        this.isEnd = isEnd;
    }

    public List<HomeBean.DataBean.QuesairemainBean> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<HomeBean.DataBean.QuesairemainBean> beanList) {
        this.beanList = beanList;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
