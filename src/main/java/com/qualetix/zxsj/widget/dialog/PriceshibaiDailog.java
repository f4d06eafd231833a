/*
 * Uses the same layout and message as the other price error dialog, but its button only dismisses
 * the dialog and leaves every activity open.
 */
package com.qualetix.zxsj.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.qualetix.zxsj.utils.PublicData;
import com.qualetix.zxsj.zxsj.R;

public class PriceshibaiDailog extends Dialog {
    private Context mContext;
    private TextView priceshibai_wozhidao, priceshibai_msg;

    public PriceshibaiDailog(@NonNull Context context, Activity mactivity) {
        super(context, R.style.dialog_optional_style);
        setContentView(R.layout.dialog_priceshibai);
        mContext = context;
        priceshibai_msg = findViewById(R.id.priceshibai_msg);
        priceshibai_wozhidao = findViewById(R.id.priceshibai_wozhidao);
        priceshibai_wozhidao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The message is copied from PublicData.PRISEERRORMSG when the dialog is built, so that
        // value must be set before construction; later changes are not picked up.
        priceshibai_msg.setText(PublicData.PRISEERRORMSG);
    }
}
