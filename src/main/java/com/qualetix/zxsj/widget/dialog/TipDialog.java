package com.qualetix.zxsj.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.qualetix.zxsj.zxsj.R;

/**
 * Notice with a title and two paragraphs (coupon name, remark, terms of use); the caller sets the
 * texts and the 确定 (tv_queding) listener through findViewById.
 */
public class TipDialog extends Dialog {

    public TipDialog(@NonNull Context context) {
        super(context, R.style.dialog_optional_style);
        setContentView(R.layout.dialog_tip);
    }
}
