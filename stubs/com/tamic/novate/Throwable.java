// Stand-in for Novate (not served): a small working replacement with the members this app calls.
package com.tamic.novate;

/**
 * The error handed to onError: the cause, and the HTTP code (0 when no answer came back).
 */
public class Throwable extends Exception {
    private int code;

    public Throwable(java.lang.Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
