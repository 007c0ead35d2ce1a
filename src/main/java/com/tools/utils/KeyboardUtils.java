/*
 * Keeps the activity's content root as tall as the visible window area, so that a layout
 * adjustResize does not shrink still clears the soft keyboard. A global-layout listener compares
 * the visible bottom edge with the last one it saw and resizes the root when they differ.
 */
package com.tools.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘工具类
 */
public class KeyboardUtils {

    /**
     * 全屏（透明状态栏）时adjustResize不起作用：内容View的高度跟随可见区域，键盘弹出时内容不被遮挡。
     */
    public static void fixAndroidBug5497(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        final View child = content.getChildAt(0);
        final ViewGroup.LayoutParams params = child.getLayoutParams();
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int usableHeightPrevious;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                child.getWindowVisibleDisplayFrame(r);
                int usableHeight = r.bottom;
                // Relayout happens only on a change, because requestLayout leads to another
                // global-layout pass and unconditional resizing would never settle; the stored
                // value starts at 0, so the first pass always applies.
                if (usableHeight != usableHeightPrevious) {
                    params.height = usableHeight;
                    child.requestLayout();
                    usableHeightPrevious = usableHeight;
                }
            }
        });
    }
}
