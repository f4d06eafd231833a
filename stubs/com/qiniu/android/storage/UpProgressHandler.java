// Stand-in for the Qiniu SDK (cloud storage can't be reached here): a small replacement with the members this app calls.
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
