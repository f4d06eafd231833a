/*
 * Declares one callback that receives a response string.
 */
package com.qualetix.zxsj.net;

public interface MyOnNext {
    void onNext(String response);
}
