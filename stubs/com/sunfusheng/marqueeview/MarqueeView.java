// Stand-in for MarqueeView (not served): a small working replacement with the members this app calls.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

/**
 * Shows its text one line at a time, turning to the next line every 3 s.
 */
public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    /**
     * One line per line of the text (empty lines are skipped), then starts turning them.
     */
    public void startWithText(String text) {
        stopFlipping();
        removeAllViews();
        for (String line : text.split("\n")) {
            if (line.isEmpty()) {
                continue;
            }
            TextView textView = new TextView(getContext());
            textView.setText(line);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (getChildCount() > 1) {
            startFlipping();
        }
    }
}
