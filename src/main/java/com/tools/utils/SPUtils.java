/*
 * Thin wrapper over one private SharedPreferences file of the application, opened by name. Each
 * getInstance call builds a new wrapper, and writes use apply, so they are saved asynchronously.
 */
package com.tools.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preferences file of the app.
 */
public final class SPUtils {
    private final SharedPreferences sp;

    private SPUtils(String spName) {
        sp = Utils.getApp().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(String spName) {
        return new SPUtils(spName);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        // A missing key reads as "" here and as false in getBoolean, never as null.
        return sp.getString(key, "");
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }
}
