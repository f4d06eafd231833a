/*
 * Extends RxStringCallback as an abstract class that shows no loading dialog, leaving the handling
 * of results to subclasses.
 */
package com.qualetix.zxsj.net;

import android.content.Context;

import com.tamic.novate.callback.RxStringCallback;

/**
 * 不显示加载框
 */
public abstract class NoLoadingRxStringCallback extends RxStringCallback {

    public NoLoadingRxStringCallback(Context context) {
    }
}
