package com.tools.utils;

import android.app.Application;

/**
 * The other name some screens use for Utils.
 */
public final class Util {

    public static Application getApp() {
        return Utils.getApp();
    }
}
