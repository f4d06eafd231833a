/*
 * Turns an EditText into a single-line search box whose keyboard shows a search action and reports
 * it to the given listener.
 */
package com.qualetix.zxsj.utils;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public class EditTextUtils {

    public static void setButtonTextSousuo(EditText button, TextView.OnEditorActionListener onEditorActionListener) {
        button.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        button.setSingleLine();
        button.setOnEditorActionListener(onEditorActionListener);
    }


}
