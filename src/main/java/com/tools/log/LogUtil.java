/*
 * Passes each tag and message, and optionally a throwable, unchanged to the matching
 * android.util.Log level: debug, info or error.
 */
package com.tools.log;

import android.util.Log;

/**
 * The app's log, over android.util.Log.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
