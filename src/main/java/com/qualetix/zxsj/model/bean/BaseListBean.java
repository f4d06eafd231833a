/*
 * Generic response envelope: a state code, a message and a typed list payload.
 */
package com.qualetix.zxsj.model.bean;

import java.util.List;

public class BaseListBean<T> {
    public String message;

    public int state;

    public List<T> data;
}
