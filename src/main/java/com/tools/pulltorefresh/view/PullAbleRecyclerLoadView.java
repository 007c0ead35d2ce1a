/*
 * RecyclerView that permits pull-down only while its recorded scroll value is 0 and never permits
 * pull-up.
 */
package com.tools.pulltorefresh.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.tools.pulltorefresh.Pullable;

public class PullAbleRecyclerLoadView extends RecyclerView implements Pullable{
    
    /**
     * Starts at 0, so pull-down is allowed until setScrollY stores a non-zero value.
     */
    private int ScrollY = 0;

    public PullAbleRecyclerLoadView(Context context) {
        super(context);
    }

    public PullAbleRecyclerLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullAbleRecyclerLoadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only records the value for canPullDown and does not call super, so the view's own scroll
     * offset is left unchanged.
     */
    @Override
    public void setScrollY(int y) {
        this.ScrollY = y;
    }

    @Override
    public boolean canPullDown() {
        if (ScrollY == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean canPullUp() {
        return false;
    }
}
