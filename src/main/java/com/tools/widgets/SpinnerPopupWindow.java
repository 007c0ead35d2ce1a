/*
 * Popup that hosts a single RecyclerView and is set up through a Builder. The caller sets the
 * adapter, an optional layout manager, the size and the outside-touch behaviour, and build passes
 * these to the private constructor, which creates the list and the window. showPopWindowTop then
 * places the window so that its bottom edge meets the anchor's top.
 */
package com.tools.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.jiull.server.R;

/**
 * 下拉列表弹窗：一个RecyclerView，显示在锚点View的上方。
 */
public class SpinnerPopupWindow extends PopupWindow {

    private SpinnerPopupWindow(Builder builder) {
        super(builder.mContext);
        RecyclerView recyclerView = new RecyclerView(builder.mContext);
        recyclerView.setId(R.id.rv_spinner_popup);
        // With no layout manager given, a vertical LinearLayoutManager is used, since a
        // RecyclerView without one lays out nothing.
        recyclerView.setLayoutManager(builder.mLayoutManager != null
                ? builder.mLayoutManager : new LinearLayoutManager(builder.mContext));
        recyclerView.setAdapter(builder.mAdapter);
        recyclerView.setBackgroundColor(Color.WHITE);
        setContentView(recyclerView);
        // Width and height stay 0 unless their setters were called, and showPopWindowTop relies on
        // this height to position the window.
        setWidth(builder.mWidth);
        setHeight(builder.mHeight);
        setFocusable(true);
        setOutsideTouchable(builder.mOutsideTouchable);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 显示在锚点View上方
     */
    public void showPopWindowTop(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The window is moved up by the set height: an anchor at y 800 with a height of 300 puts
        // the window's top at 500 and its bottom at the anchor's top.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - getHeight());
    }

    public void dismissPopWindow() {
        dismiss();
    }

    public static class Builder {
        private Context mContext;
        private RecyclerView.LayoutManager mLayoutManager;
        private RecyclerView.Adapter mAdapter;
        private boolean mOutsideTouchable;
        private int mWidth, mHeight;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * 为null时使用竖直的LinearLayoutManager
         */
        public Builder setmLayoutManager(RecyclerView.LayoutManager layoutManager) {
            mLayoutManager = layoutManager;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            mOutsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setmAdapter(RecyclerView.Adapter adapter) {
            mAdapter = adapter;
            return this;
        }

        public Builder setmWidth(int width) {
            mWidth = width;
            return this;
        }

        public Builder setmHeight(int height) {
            mHeight = height;
            return this;
        }

        public SpinnerPopupWindow build() {
            return new SpinnerPopupWindow(this);
        }
    }
}
