package com.qualetix.zxsj.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;

import com.qualetix.zxsj.zxsj.R;

/**
 * Bottom sheet with a list (rv) and a 取消 button (tv_quxiao); the caller fills the list and wires
 * both through findViewById.
 */
public class ChooseListDialog extends Dialog {

    public ChooseListDialog(@NonNull Context context) {
        super(context, R.style.dialog_optional_style);
        setContentView(R.layout.dialog_choose_list);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
