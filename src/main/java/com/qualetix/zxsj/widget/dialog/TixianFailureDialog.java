/*
 * Failure dialog that shows the text in PublicData.ERRORMSG and closes when its single button is
 * pressed.
 */
package com.qualetix.zxsj.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.qualetix.zxsj.utils.PublicData;
import com.qualetix.zxsj.zxsj.R;

public class TixianFailureDialog extends Dialog {
    private Context mContext;
    private TextView failumsg;
    private TextView failu_wozhidao;

    public TixianFailureDialog(@NonNull Context context) {
        super(context, R.style.dialog_optional_style);
        setContentView(R.layout.dialog_tixianfailuer);
        mContext = context;
        failumsg= findViewById(R.id.failu_msg);
        failu_wozhidao= findViewById(R.id.failu_wozhidao);
        failu_wozhidao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // ERRORMSG is read only once, when the dialog is built, so callers must set it before
        // constructing. Later changes are not reflected in an open dialog.
        failumsg.setText(PublicData.ERRORMSG);
    }
}
