/*
 * Converts dp to pixels through DimenUtils with the application Context.
 */
package com.tools.utils;

import com.tools.dimen.DimenUtils;

/**
 * 尺寸转换，同DimenUtils，使用应用的Context
 */
public class SizeUtil {

    public static int dp2px(float dpValue) {
        return DimenUtils.dp2px(Utils.getApp(), dpValue);
    }
}
