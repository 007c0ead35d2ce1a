// Replacement for BaseRecyclerViewAdapterHelper 2.x's OnItemChildClickListener: finds the tapped child of a row.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemChildClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector mGestureDetector;

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemChildClick(adapter, view, position);
    }

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e) {
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    View row = rv.findChildViewUnder(e.getX(), e.getY());
                    if (row == null || !(rv.getChildViewHolder(row) instanceof BaseViewHolder)) {
                        return false;
                    }
                    BaseViewHolder holder = (BaseViewHolder) rv.getChildViewHolder(row);
                    BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
                    for (int id : holder.getChildClickViewIds()) {
                        View child = row.findViewById(id);
                        if (child == null || !child.isEnabled() || child.getVisibility() != View.VISIBLE) {
                            continue;
                        }
                        Rect rect = new Rect();
                        child.getDrawingRect(rect);
                        if (child != row) {
                            ((ViewGroup) row).offsetDescendantRectToMyCoords(child, rect);
                        }
                        rect.offset(row.getLeft(), row.getTop());
                        if (rect.contains((int) e.getX(), (int) e.getY())) {
                            onItemChildClick(adapter, child, holder.getLayoutPosition() - adapter.getHeaderLayoutCount());
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
