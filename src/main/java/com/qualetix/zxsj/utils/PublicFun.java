/*
 * Hides the soft keyboard when a touch lands outside the bounds of the given EditText, measured
 * against that view's position in its window.
 */
package com.qualetix.zxsj.utils;

import android.app.Activity;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 公共方法类
 */
public class PublicFun {
    /***
     * 隐藏输入法
     * @param event
     * @param v
     * @param activity
     */
    public static void hideKeyboard(MotionEvent event, View v, Activity activity){
        // Any exception here, such as a null event or activity, is caught and printed, so the
        // touch handling never fails.
        try{
            // Views that are not EditText are ignored, and the keyboard stays as it is.
            if(v!=null &&v instanceof EditText){
                int[] location = {0,0};
                v.getLocationInWindow(location);
                int left = location[0],
                        top = location[1],
                        right = left + v.getWidth(),
                        bottom = top + v.getHeight();
                // Example: an EditText at window x 100 with width 300 spans 100 to 400, so a touch
                // at raw x 450 is outside and the keyboard is hidden; a touch inside on every side
                // leaves it open.
                if(event.getRawX() < left || event.getRawX() > right
                        || event.getY() < top || event.getRawY() > bottom){
                    IBinder token = v.getWindowToken();
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(token,InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
