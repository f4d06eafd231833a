/*
 * Reuses LoadingDialog and only removes the dimmed backdrop.
 */
package com.qualetix.zxsj.net;

import android.content.Context;
import android.view.WindowManager;

/**
 * 加载中弹窗，背景不变暗
 */
public class LoadingDialogLight extends LoadingDialog {

    public LoadingDialogLight(Context context) {
        super(context);
        // Clearing FLAG_DIM_BEHIND leaves the screen behind at full brightness.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
