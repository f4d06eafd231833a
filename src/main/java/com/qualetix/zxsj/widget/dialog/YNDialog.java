package com.qualetix.zxsj.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.qualetix.zxsj.zxsj.R;

/**
 * Yes/no question. Clicks on 确定 (tv_queding) and 取消 (tv_quxiao) both go to the caller's
 * listener, which decides what to do and dismisses the dialog.
 */
public class YNDialog extends Dialog {
    private TextView mContent, mQueding, mQuxiao;

    public YNDialog(@NonNull Context context, View.OnClickListener listener, String message) {
        super(context, R.style.dialog_optional_style);
        setContentView(R.layout.dialog_yn);
        mContent = findViewById(R.id.tv_content);
        mQueding = findViewById(R.id.tv_queding);
        mQuxiao = findViewById(R.id.tv_quxiao);
        mContent.setText(message);
        mQueding.setOnClickListener(listener);
        mQuxiao.setOnClickListener(listener);
    }
}
