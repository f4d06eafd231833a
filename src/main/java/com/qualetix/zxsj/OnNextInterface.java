/*
 * Single-method callback contract; the implementer receives one int code.
 */
package com.qualetix.zxsj;

public interface OnNextInterface {
    void onNext(int code);
}
