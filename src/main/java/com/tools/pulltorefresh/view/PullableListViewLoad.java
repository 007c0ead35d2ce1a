package com.tools.pulltorefresh.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ListView that may be pulled down at its top and pulled up at its last row, to load more.
 */
public class PullableListViewLoad extends PullableListView {

    public PullableListViewLoad(Context context) {
        super(context);
    }

    public PullableListViewLoad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullUp() {
        return getCount() > 0 && !canScrollVertically(1);
    }
}
