/*
 * Static shortcuts to the MySharedPreferences singleton that skip empty keys on reads and empty
 * values on string writes.
 */
package com.tools.sharepf;

import com.tools.common.StringUtil;

/**
 * SharePreference Helper
 */
public class SharedHepler {

    /**
     * An empty key returns the default without reading; MySharedPreferences must already be
     * opened.
     */
    public static String getString(String key, String defaul) {
        if (!StringUtil.isEmptyString(key)) {
            return MySharedPreferences.getSPF().getString(key, defaul);
        }
        return defaul;
    }

    /**
     * An empty value is never written, so it cannot replace or clear a stored string; the key
     * itself is not checked.
     */
    public static void putString(String key, String value) {
        if (!StringUtil.isEmptyString(value)) {
            MySharedPreferences.getSPF().putString(key, value);
        }
    }

    public static int getInt(String key, int defaul) {
        if (!StringUtil.isEmptyString(key)) {
            return MySharedPreferences.getSPF().getInteger(key, defaul);
        }
        return defaul;
    }

    public static void putInt(String key, int value) {
        MySharedPreferences.getSPF().putInteger(key, value);
    }
}
