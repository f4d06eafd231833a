/*
 * Declares two callbacks: one takes a response string on success, the other a message on failure.
 */
package com.qualetix.zxsj.net;

public interface MyOnNext2 {
    void onSuccess(String response);

    void onFailure(String msg);
}
