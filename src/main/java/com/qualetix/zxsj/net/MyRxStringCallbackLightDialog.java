package com.qualetix.zxsj.net;

import android.content.Context;

import com.tamic.novate.callback.RxStringCallback;

/**
 * Shows a LoadingDialogLight from onStart to onCompleted (Novate calls onCompleted after onNext and
 * after onError).
 */
public abstract class MyRxStringCallbackLightDialog extends RxStringCallback {
    private LoadingDialogLight loadingDialog;

    public MyRxStringCallbackLightDialog(Context context) {
        loadingDialog = new LoadingDialogLight(context);
    }

    @Override
    public void onStart(Object tag) {
        super.onStart(tag);
        loadingDialog.show();
    }

    @Override
    public void onCompleted(Object tag) {
        super.onCompleted(tag);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
