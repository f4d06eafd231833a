package com.qualetix.zxsj.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;

import com.qualetix.zxsj.zxsj.R;

/**
 * Bottom sheet for picking a map app: a title (tv_title), the list of apps (rv) and a 取消 button
 * (tv_quxiao); the caller fills and wires them through findViewById.
 */
public class ChooseMapDialog extends Dialog {

    public ChooseMapDialog(@NonNull Context context) {
        super(context, R.style.dialog_optional_style);
        setContentView(R.layout.dialog_choose_map);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
