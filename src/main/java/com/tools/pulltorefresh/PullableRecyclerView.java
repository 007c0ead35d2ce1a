package com.tools.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.tools.pulltorefresh.view.PullAbleRecyclerLoadView;

/**
 * The same recorded-scrollY RecyclerView as PullAbleRecyclerLoadView, under the name the layouts
 * and fragments use.
 */
public class PullableRecyclerView extends PullAbleRecyclerLoadView {

    public PullableRecyclerView(Context context) {
        super(context);
    }

    public PullableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
