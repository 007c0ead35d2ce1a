package com.tools.utils;

import android.app.Application;

/**
 * Holds the application for code that has no Context at hand. MyApplication calls init first.
 */
public final class Utils {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApp() {
        return sApplication;
    }
}
