/*
 * Answers the two Pullable questions from the current scroll offset alone and keeps no state, so
 * each answer reflects where the view is right now.
 */
package com.tools.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that may be pulled down at its top; pull-up is never allowed.
 */
public class PullableScrollView extends ScrollView implements Pullable {

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        // A scrollY of exactly 0 means the top edge is showing; any scrolled offset blocks the
        // pull.
        return getScrollY() == 0;
    }

    @Override
    public boolean canPullUp() {
        return false;
    }
}
