/*
 * Two-button logout confirmation. Cancel only dismisses the dialog, while the logout button runs
 * outLogin. outLogin clears the stored credentials and user ids from two SharedPreferences files,
 * finishes the activities through MainApplication and starts LoginActivity.
 */
package com.qualetix.zxsj.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.qualetix.zxsj.MainApplication;
import com.qualetix.zxsj.ui.login.LoginActivity;
import com.qualetix.zxsj.ui.main.MainActivity;
import com.qualetix.zxsj.utils.ToastUtil;
import com.qualetix.zxsj.zxsj.R;

public class OutLoginClickDialog extends Dialog {
    private Context mContext;
    private TextView mCancel,mOutlogin;

    public OutLoginClickDialog(@NonNull Context context, MainActivity activity) {
        super(context, R.style.dialog_optional_style);
        mContext = context;
        setContentView(R.layout.dialog_outlogin);
        mCancel = findViewById(R.id.tv_cancel);
        mOutlogin = findViewById(R.id.tv_outlogin);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mOutlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outLogin();
            }
        });
    }

    /**
     * The dialog is dismissed and the toast shown before any activity is finished. The preferences
     * are written with commit(), which saves synchronously, so the keys are already gone when
     * LoginActivity starts.
     */
    private void outLogin() {
        dismiss();
        ToastUtil.showShort(getContext(), "退出登录成功");
        //移除已存sharedPreferences数据
        SharedPreferences.Editor userInfo = getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
        // Only the listed keys are removed; any other entries in userInfo and ZXSJUserInfo stay in
        // place.
        userInfo.remove("USER_NAME");
        userInfo.remove("PASSWORD");
        userInfo.commit();
        SharedPreferences.Editor ZXSJUserInfo = getContext().getSharedPreferences("ZXSJUserInfo", Context.MODE_PRIVATE).edit();
        ZXSJUserInfo.remove("id");
        ZXSJUserInfo.remove("userid");
        ZXSJUserInfo.remove("userType");
        ZXSJUserInfo.commit();
        // Activities are finished first, and the login intent with FLAG_ACTIVITY_CLEAR_TOP is then
        // started from the dialog's context.
        MainApplication.finishAllActivity();
        Intent intent = new Intent();
        intent.setClass(getContext(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getContext().startActivity(intent);
    }
}
