package com.qualetix.zxsj.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar with a centred title. The layout's android:text is the first title; getmTvTitle gives
 * the title view so a screen can change it. Children from the layout are laid out as in a
 * RelativeLayout.
 */
public class TitleToolbar extends RelativeLayout {
    private TextView mTvTitle;

    public TitleToolbar(Context context) {
        this(context, null);
    }

    public TitleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTvTitle = new TextView(context);
        mTvTitle.setTextColor(Color.WHITE);
        mTvTitle.setTextSize(18);
        if (attrs != null) {
            mTvTitle.setText(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(mTvTitle, params);
    }

    public TextView getmTvTitle() {
        return mTvTitle;
    }
}
