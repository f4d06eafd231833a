/*
 * Confirmation dialog whose one button dismisses it and then finishes the host activity and, if
 * one is given, a second activity.
 */
package com.qualetix.zxsj.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.qualetix.zxsj.zxsj.R;

public class SuccessfulwithdrawDialog extends Dialog {
    private Context mContext;
    private TextView mtvgotit;

    public SuccessfulwithdrawDialog(@NonNull Context context, Activity activity) {
        super(context, R.style.dialog_optional_style);
        setContentView(R.layout.dialog_tixianzhuanta);
        mContext = context;
        mtvgotit = findViewById(R.id.tv_gotit);
        mtvgotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first removes the dialog's window before its host activity finishes.
                // The context must be an Activity for the cast below to hold, and the second
                // activity is optional.
                dismiss();
                ((Activity) mContext).finish();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }
}
