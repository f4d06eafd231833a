// Stand-in for Novate (not served): a small working replacement with the members this app calls.
package com.tamic.novate.callback;

import okhttp3.ResponseBody;

/**
 * Hands the body on as text.
 */
public abstract class RxStringCallback extends ResponseCallback<String, ResponseBody> {

    @Override
    public String onHandleResponse(ResponseBody body) throws Exception {
        return body.string();
    }

    @Override
    public abstract void onNext(Object tag, String response);
}
