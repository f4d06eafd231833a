package com.qualetix.zxsj.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.qualetix.zxsj.zxsj.R;

/**
 * Asks a plain user to register as a merchant before promoting. Clicks on 去注册 (tv_queding)
 * and 取消 (tv_quxiao) go to the caller's listener.
 */
public class ChuTiDialog extends Dialog {

    public ChuTiDialog(@NonNull Context context, View.OnClickListener listener) {
        super(context, R.style.dialog_optional_style);
        setContentView(R.layout.dialog_chuti);
        findViewById(R.id.tv_queding).setOnClickListener(listener);
        findViewById(R.id.tv_quxiao).setOnClickListener(listener);
    }
}
