// Stand-in for UMeng share and WeChat sign-in (an outside service, not served): sign-in reads the stub.wechat setting, share only reports.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * getPlatformInfo answers on the main thread: onStart, then onComplete with the profile of the
 * system property stub.wechat ("openid,name,iconurl"; uid is the openid, gender is ""), or onError
 * when it is not set. No account is reached.
 */
public class UMShareAPI {
    private static UMShareAPI instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final String setting = System.getProperty("stub.wechat");
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                String[] f = setting == null ? new String[0] : setting.split(",", 3);
                if (f.length < 3) {
                    listener.onError(platform, 2, new IllegalStateException("stub.wechat is not set"));
                    return;
                }
                Map<String, String> data = new HashMap<>();
                data.put("openid", f[0]);
                data.put("uid", f[0]);
                data.put("name", f[1]);
                data.put("iconurl", f[2]);
                data.put("gender", "");
                listener.onComplete(platform, 2, data);
            }
        });
    }

    /**
     * There is no stored sign-in to drop: only the report.
     */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 1, new HashMap<String, String>());
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
