/*
 * Counts the text up from 0 to a target with a ValueAnimator. withNumber stores the target and
 * whether to show it as a whole number or with two decimals, and setDuration and setOnEndListener
 * tune the run. start must come last, since it reads these fields to build and begin the
 * animation; the duration is 1000 ms unless it was changed.
 */
package com.tools.widgets.RaiseNumText;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 数字从0增长到目标值的TextView，结束后回调EndListener。
 */
public class RiseNumberTextView extends TextView implements IRiseNumber {
    private float number;
    /**
     * Picks the display format and is set by whichever withNumber overload ran last.
     */
    private boolean isInt;
    private long duration = 1000;
    private EndListener mEndListener;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void withNumber(int number) {
        this.number = number;
        isInt = true;
    }

    @Override
    public void withNumber(float number) {
        this.number = number;
        isInt = false;
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public void setOnEndListener(EndListener callback) {
        mEndListener = callback;
    }

    @Override
    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Whole numbers are truncated, so 99.7 partway through shows 99. Decimals go
                // through String.format with the default locale, so 3.14159 shows 3.14 where the
                // decimal mark is a point.
                setText(isInt ? String.valueOf((int) value) : String.format("%.2f", value));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is read when the animation ends, so a listener set while it runs is
                // still called.
                if (mEndListener != null) {
                    mEndListener.onEndFinish();
                }
            }
        });
        animator.start();
    }

    /**
     * 动画结束回调
     */
    public interface EndListener {
        void onEndFinish();
    }
}
