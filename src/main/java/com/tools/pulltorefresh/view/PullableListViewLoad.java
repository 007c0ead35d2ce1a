package com.tools.pulltorefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.tools.pulltorefresh.Pullable;

/**
 * ListView that may be pulled down at its top and pulled up at its last row, to load more.
 */
public class PullableListViewLoad extends ListView implements Pullable {

    public PullableListViewLoad(Context context) {
        super(context);
    }

    public PullableListViewLoad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListViewLoad(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        return !canScrollVertically(-1);
    }

    @Override
    public boolean canPullUp() {
        return getCount() > 0 && !canScrollVertically(1);
    }
}
