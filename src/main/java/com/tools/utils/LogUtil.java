package com.tools.utils;

/**
 * The same log as com.tools.log.LogUtil, with the forms some screens call.
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void d(String tag, Object msg) {
        com.tools.log.LogUtil.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        com.tools.log.LogUtil.i(tag, msg);
    }

    public static void e(String msg) {
        com.tools.log.LogUtil.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        com.tools.log.LogUtil.e(tag, msg);
    }
}
