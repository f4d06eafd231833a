/*
 * Success dialog that shows two values from PublicData, DAOZHANG_JINE and SHOUXUFEI, in separate
 * text views, with one button that dismisses it.
 */
package com.qualetix.zxsj.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.qualetix.zxsj.utils.PublicData;
import com.qualetix.zxsj.zxsj.R;

public class TixianSuccessDialog extends Dialog {
    private Context mContext;
    private TextView sjine, sshouxufei, szhidao, tvtixian;

    public TixianSuccessDialog(@NonNull Context context) {
        super(context, R.style.dialog_optional_style);
        mContext = context;
        setContentView(R.layout.dialog_tixiansuccess);
        sjine = findViewById(R.id.success_daozhang_jine);
        sshouxufei = findViewById(R.id.success_shouxufei);
        szhidao = findViewById(R.id.success_zhidao);
        szhidao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Both texts are taken once in the constructor, so PublicData must hold the current values
        // before the dialog is created; an existing instance keeps the old ones.
        sjine.setText(PublicData.DAOZHANG_JINE);
        sshouxufei.setText(PublicData.SHOUXUFEI);
    }
}
