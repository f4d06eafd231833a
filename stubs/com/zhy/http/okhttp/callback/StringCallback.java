// Stand-in for okhttputils (not served): a small working replacement with the members this app calls.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/**
 * Both methods run on the main thread.
 */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
