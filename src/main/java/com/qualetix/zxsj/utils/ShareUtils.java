/*
 * Builds a share listener that reports the share outcome to the user as long toasts on the given
 * context.
 */
package com.qualetix.zxsj.utils;

import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareUtils {
/**
 * Each call returns a new anonymous listener that keeps the context for its toasts; onStart does
 * nothing.
 */
public static  UMShareListener getListener(final Context context){
    return new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context,"成功了",Toast.LENGTH_LONG).show();
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The throwable's message is appended as-is, so a null message shows as "失败null".
            Toast.makeText(context,"失败"+t.getMessage(),Toast.LENGTH_LONG).show();
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context,"取消了",Toast.LENGTH_LONG).show();
        }
    };
}
}
