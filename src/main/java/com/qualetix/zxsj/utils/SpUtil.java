package com.qualetix.zxsj.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualetix.zxsj.MainApplication;

/**
 * Reads the logged-in user from the "ZXSJUserInfo" preferences that LoginActivity.setNewData
 * writes. A missing key gives "".
 */
public class SpUtil {

    private static String read(String key) {
        SharedPreferences sharedPreferences = MainApplication.getContext().getSharedPreferences("ZXSJUserInfo", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    /** 用户类型：1 用户，2 商户，3 代理商 */
    public static String getUserType() {
        return read("userType");
    }

    /**
     * The user id to send: the own userid for an ordinary user (type "1"), otherwise the bound
     * user id, as the screens choose with isYonghu().
     */
    public static String getRealUserId() {
        if (getUserType().equals("1")) {
            return read("userid");
        }
        return read("bindUserId");
    }

    public static String getRealId() {
        return getRealUserId();
    }

    public static String getAccountId() {
        return read("accountId");
    }

    public static String getRealAccountId() {
        return getAccountId();
    }
}
