/*
 * Animates a TextView's number upward from 0 to a target over a given time, rewriting the text on
 * every frame.
 */
package com.qualetix.zxsj.utils;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * 数字滚动：from 0 up to num, shown with two decimals.
 */
public class NumAnim {

    public static void startAnim(final TextView textView, float num, long duration) {
        // A negative num animates downward from 0. The duration is in milliseconds.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, num);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofFloat produces Float values, so this cast is exact. Each frame goes through
                // NumUtil.NumberFormat with 2.
                textView.setText(NumUtil.NumberFormat((float) animation.getAnimatedValue(), 2));
            }
        });
        animator.start();
    }
}
