// Stand-in for UMeng share and WeChat sign-in (an outside service, not served): sign-in reads the stub.wechat setting, share only reports.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

/**
 * open() stands for the share board with the first platform of the display list picked: no share
 * is sent (that service is not rebuilt here); the callback gets onStart then onResult on the main
 * thread.
 */
public class ShareAction {
    private Activity activity;
    private BaseMediaObject media;
    private String text;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... displayList) {
        this.displayList = displayList;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        if (callback == null || displayList.length == 0) {
            return;
        }
        final SHARE_MEDIA platform = displayList[0];
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(platform);
                callback.onResult(platform);
            }
        });
    }
}
