/*
 * Detects whether a virtual navigation bar takes screen height, and pads a view's bottom by the
 * system's navigation bar height.
 */
package com.qualetix.zxsj.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

/**
 * 虚拟导航栏
 */
public class NavigationBarUtil {

    /** The real screen is taller than the app's display area when a navigation bar takes room. */
    public static boolean hasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        display.getRealMetrics(realMetrics);
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // getRealMetrics covers the whole screen, while getMetrics leaves out system decorations.
        // A real height of 2340 against an app height of 2208 therefore gives true.
        return realMetrics.heightPixels > metrics.heightPixels;
    }

    /** 内容底部留出导航栏的高度 */
    public static void initActivity(View content) {
        // getIdentifier returns 0 when the system has no dimension of that name, and then the
        // padding is left alone.
        int resourceId = content.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // Sets the left, top and right padding to 0 and the bottom padding to the bar height.
            // It does not consult hasNavigationBar.
            content.setPadding(0, 0, 0, content.getResources().getDimensionPixelSize(resourceId));
        }
    }
}
