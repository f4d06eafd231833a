package com.qualetix.zxsj.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.qualetix.zxsj.zxsj.R;

/**
 * Notice with a title, one paragraph and one button; the caller sets the texts and the button
 * (tv_queding) listener through findViewById.
 */
public class TipOneDialog extends Dialog {

    public TipOneDialog(@NonNull Context context) {
        super(context, R.style.dialog_optional_style);
        setContentView(R.layout.dialog_tip_one);
    }
}
