package com.qualetix.zxsj.net;

import android.content.Context;

import com.tamic.novate.callback.RxStringCallback;

/**
 * Shows a LoadingDialog from onStart to onCompleted (Novate calls onCompleted after onNext and
 * after onError).
 */
public abstract class MyRxStringCallback extends RxStringCallback {
    private LoadingDialog loadingDialog;

    public MyRxStringCallback(Context context) {
        loadingDialog = new LoadingDialog(context);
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
