/*
 * Returns the app's own versionName from the package manager.
 */
package com.qualetix.zxsj.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtils {

    /** 版本名，读不到时为"" */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 requests the basic package info only, which includes versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
