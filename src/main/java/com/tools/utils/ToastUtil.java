/*
 * Shows a long toast by passing the message straight to PromptUtil.
 */
package com.tools.utils;

import android.content.Context;

import com.tools.viewUtil.PromptUtil;

/**
 * Toast工具类，同PromptUtil
 */
public class ToastUtil {

    public static void showLong(Context context, String msg) {
        PromptUtil.showToastLong(context, msg);
    }
}
