/*
 * Converts dp to pixels by screen density; adding 0.5 before truncation rounds, so 10dp at density
 * 1.5 gives 15.
 */
package com.tools.dimen;

import android.content.Context;

/**
 * 尺寸转换
 */
public class DimenUtils {

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
