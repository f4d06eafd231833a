/*
 * Shows the text held in PublicData.SHAIXUAN in a dialog whose one button dismisses it.
 */
package com.qualetix.zxsj.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.qualetix.zxsj.utils.PublicData;
import com.qualetix.zxsj.zxsj.R;

public class WithdrawalrulesDialog extends Dialog {
    private TextView guizewozhidao, guizemsg;

    public WithdrawalrulesDialog(@NonNull Context context) {
        super(context, R.style.dialog_optional_style);
        setContentView(R.layout.dialog_tixianguize);
        guizewozhidao = findViewById(R.id.guize_wozhidao);
        guizemsg = findViewById(R.id.guize_msg);

        guizewozhidao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The message is set once in the constructor from PublicData.SHAIXUAN, so that field must
        // be filled before the dialog is built.
        guizemsg.setText(PublicData.SHAIXUAN);
    }
}
