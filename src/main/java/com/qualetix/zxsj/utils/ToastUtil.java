/*
 * Shows toasts from a text or a string resource, always through show.
 */
package com.qualetix.zxsj.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class ToastUtil {

    public static void showShort(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        // The resource id is resolved to text with the given context before it is shown.
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * @param duration Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
     */
    public static void show(Context context, String message, int duration) {
        // Toast.makeText needs a thread with a Looper, so callers normally use the main thread.
        Toast.makeText(context, message, duration).show();
    }
}
