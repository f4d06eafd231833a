/*
 * Asks the input method service whether an EditText is its active target, and hides the soft
 * keyboard shown for that field's window.
 */
package com.qualetix.zxsj.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class UtilsHelper {

    public static boolean isShowSoftInput(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive reports whether editText is the view the input method is currently serving, not
        // whether the keyboard is drawn.
        return imm.isActive(editText);
    }

    public static void hideSoftInput(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field's window token picks which window's keyboard to hide. Flag 0 adds no
        // conditions.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
