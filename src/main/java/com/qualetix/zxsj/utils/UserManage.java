package com.qualetix.zxsj.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the login phone and password in the "userInfo" preferences (cleared on logout by
 * OutLoginClickDialog).
 */
public class UserManage {
    private static UserManage instance;

    private UserManage() {
    }

    public static synchronized UserManage getInstance() {
        if (instance == null) {
            instance = new UserManage();
        }
        return instance;
    }

    /** 保存账号密码 */
    public void saveUserInfo(Context context, String username, String password) {
        SharedPreferences.Editor editor = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
        editor.putString("USER_NAME", username);
        editor.putString("PASSWORD", password);
        editor.commit();
    }
}
