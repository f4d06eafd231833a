/*
 * Response envelope like BaseListBean, but with its list payload fixed to strings.
 */
package com.qualetix.zxsj.model.bean;

import java.util.List;

public class ListBean {
    public String message;

    public int state;
    public List<String> data;
}
