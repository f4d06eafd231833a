/*
 * Shows the price error text from PublicData.PRISEERRORMSG in a dialog whose single button closes
 * activities rather than only the dialog.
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

public class PriceDailog extends Dialog {
    private Context mContext;
    private TextView priceshibai_wozhidao, priceshibai_msg;

    public PriceDailog(@NonNull Context context, Activity mactivity) {
        super(context, R.style.dialog_optional_style);
        setContentView(R.layout.dialog_priceshibai);
        mContext = context;
        priceshibai_msg = findViewById(R.id.priceshibai_msg);
        priceshibai_wozhidao = findViewById(R.id.priceshibai_wozhidao);
        // The button finishes the host context, which must be an Activity for the cast to hold. It
        // then finishes the optional second activity when that one is non-null.
        priceshibai_wozhidao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
                if(mactivity!=null){
                    mactivity.finish();
                }
            }
        });
        // The text is read once at construction, so a later change to PublicData.PRISEERRORMSG
        // does not show in an existing instance.
        priceshibai_msg.setText(PublicData.PRISEERRORMSG);
    }
}
