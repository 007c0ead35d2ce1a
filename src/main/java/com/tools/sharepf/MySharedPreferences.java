/*
 * Wraps one private SharedPreferences file behind a lazily created singleton. open must run before
 * any other method, since it creates the preferences and the single Editor that every write
 * reuses. Each put, remove or clear then applies at once through commit, while reads go straight
 * to the preferences.
 */
package com.tools.sharepf;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreferences {
    private static MySharedPreferences intance = null;
    protected SharedPreferences share;
    protected SharedPreferences.Editor editor;

    private MySharedPreferences() {

    }

    public static MySharedPreferences getSPF() {
        if (intance == null) {
            intance = new MySharedPreferences();
        }
        return intance;
    }

    /**
     * Calling open again replaces both the preferences and the Editor; before the first call, any
     * get or put throws NullPointerException.
     */
    public void open(Context context) {
        share = context.getSharedPreferences("sharef_youdian", Context.MODE_PRIVATE);
        editor = share.edit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        commit();
    }

    public void putFloat(String key, float value) {
        editor.putFloat(key, value);
        commit();
    }

    public void putInteger(String key, int value) {
        editor.putInt(key, value);
        commit();
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        commit();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return share.getBoolean(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return share.getFloat(key, defValue);
    }

    public int getInteger(String key, int defValue) {
        return share.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return share.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return share.getString(key, defValue);
    }

    /**
     * Uses apply, so memory is updated immediately and the disk write happens asynchronously with
     * no result reported.
     */
    public void commit() {
        editor.apply();
    }

    public boolean isKeyExists(String key) {
        return share.contains(key);
    }

    public void remove(String key) {
        editor.remove(key);
        commit();
    }

    /**
     * Removes every key in this file, not only those written through this class's own callers.
     */
    public void clear() {
        editor.clear();
        commit();
    }
}
