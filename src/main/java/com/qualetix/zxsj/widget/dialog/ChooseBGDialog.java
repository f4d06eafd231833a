package com.qualetix.zxsj.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.qualetix.zxsj.zxsj.R;

/**
 * Bottom sheet with a single 更换背景 row (ll); its click goes to the caller's listener. A tap
 * outside closes it.
 */
public class ChooseBGDialog extends Dialog {

    public ChooseBGDialog(@NonNull Context context, View.OnClickListener listener) {
        super(context, R.style.dialog_optional_style);
        setContentView(R.layout.dialog_choose_bg);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.ll).setOnClickListener(listener);
    }
}
