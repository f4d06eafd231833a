/*
 * Holds four public string constants used as keys.
 */
package com.qualetix.zxsj.model.http.global;

/**
 * SharedPrefenceUtil 的键
 */
public class Contants {
    //登录返回的原始JSON
    public static final String SYNCHRONOUS_LIST = "synchronous_list";
    //微信资料
    public static final String openid = "openid";
    /**
     * Each value here equals its constant's name.
     */
    public static final String name = "name";
    public static final String iconurl = "iconurl";
}
