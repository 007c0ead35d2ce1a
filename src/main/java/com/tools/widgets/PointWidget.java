/*
 * Page indicator built from plain views. setPointNumber rebuilds one round dot per page, and
 * setCurrChoose recolours every dot so that only the dot at the given position is white.
 */
package com.tools.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 轮播图下方的指示点：白点为当前页，灰点为其余页。
 */
public class PointWidget extends LinearLayout {

    public PointWidget(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public PointWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * 设置点的个数，第一个点为选中
     */
    public void setPointNumber(int number) {
        removeAllViews();
        // Each dot is 8 dp square; at density 2, for example, that is 16 px with 8 px margins on
        // each side.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < number; i++) {
            View point = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(point, params);
        }
        // New dots have no background and so cannot be seen; this call gives each of them its
        // drawable.
        setCurrChoose(0);
    }

    /**
     * 选中第position个点
     */
    public void setCurrChoose(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each dot gets a new drawable, because one shared instance would give every dot the
            // same colour.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.GRAY);
            getChildAt(i).setBackground(dot);
        }
    }
}
