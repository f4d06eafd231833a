// Stand-in for Novate (not served): a small working replacement with the members this app calls.
package com.tamic.novate.callback;

import com.tamic.novate.Throwable;

/**
 * Novate calls onStart, then onNext or onError, then onCompleted, all on the main thread.
 * onHandleResponse turns the body into T on OkHttp's thread.
 */
public abstract class ResponseCallback<T, E> {

    public abstract T onHandleResponse(E body) throws Exception;

    public abstract void onNext(Object tag, T response);

    public void onStart(Object tag) {
    }

    public void onError(Object tag, Throwable e) {
    }

    public void onCancel(Object tag, Throwable e) {
    }

    public void onCompleted(Object tag) {
    }
}
