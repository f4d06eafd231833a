package com.qualetix.zxsj.widget.timeButton;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Verification code button. A click starts a 60 second countdown on top of the caller's own
 * listener; while it runs the label shows the seconds left and further clicks are ignored.
 */
public class TimeButton extends Button {
    private static final long TOTAL = 60 * 1000;
    private CountDownTimer mTimer;
    private CharSequence mLabel;
    private boolean mCounting;

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        if (mCounting) {
            return true;
        }
        startTimer();
        return super.performClick();
    }

    private void startTimer() {
        mCounting = true;
        mLabel = getText();
        setClickable(false);
        setText(TOTAL / 1000 + "秒后重新获取");
        mTimer = new CountDownTimer(TOTAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                cancelTimer();
            }
        };
        mTimer.start();
    }

    /**
     * Stops the countdown and puts back the label shown before the click.
     */
    public void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mCounting) {
            mCounting = false;
            setText(mLabel);
            setClickable(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDetachedFromWindow();
    }
}
