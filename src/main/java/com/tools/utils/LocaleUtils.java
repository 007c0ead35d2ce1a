/*
 * Stores the user's chosen Locale as Gson JSON in preferences through MySPUtils and applies it to
 * the app's or a given context's resource configuration. updateLocale compares a requested locale
 * with the saved one, or with the system locale when nothing is saved. When they differ, it
 * applies and saves the new locale; otherwise it only records a language flag taken from the
 * system locale. initLocale reapplies the saved locale to a context and also sets the JVM default.
 * Alongside the JSON, the separate "languageKey" entry receives only "zh" or "en".
 */
package com.tools.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.tools.sharepf.SharedHepler;

import java.util.Locale;

/**
 * 类描述：语言工具类
 */
public final class LocaleUtils {

    private static final String LOCALE_CHINESS_STR = "zh";
    private static final String LOCALE_ENGLISH_STR = "en";
    public static final Locale LOCALE_CHINESS = Locale.CHINESE;
    public static final Locale LOCALE_ENGLISH = Locale.ENGLISH;

    /**
     * 获取读取用户配置的语言
     */
    public static Locale getUserLocale() {
        Gson gson = new Gson();
        // Gson returns null for a null or empty string, so the result is null until a locale has
        // been saved.
        Locale locale = gson.fromJson(MySPUtils.getSPLocale(), Locale.class);
        return locale;
    }

    /**
     * 更新语言
     */
    public static void updateLocale(Locale locale) {
        if (needUpdateLocale(locale)) {
            Configuration configuration = Utils.getApp().getResources().getConfiguration();
            // The setter is used above API 17; at API 17 and below the public field is assigned
            // instead.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                configuration.setLocale(locale);
            } else {
                configuration.locale = locale;
            }
            DisplayMetrics metrics = Utils.getApp().getResources().getDisplayMetrics();
            Utils.getApp().getResources().updateConfiguration(configuration, metrics);
            // The choice is saved only after the resources have been updated.
            saveUserLocale(locale);
        } else {
            //按系统语言保存语言标识
            if (LOCALE_CHINESS_STR.equals(getSystemLocale().getLanguage())) {
                SharedHepler.putString("languageKey", LOCALE_CHINESS_STR);
            } else {
                SharedHepler.putString("languageKey", LOCALE_ENGLISH_STR);
            }
        }
    }

    /**
     * 判断是否需要更新语言
     */
    public static boolean needUpdateLocale(Locale locale) {
        Locale current = getUserLocale();
        // Locale.equals also compares country, so with nothing saved and a zh_CN system,
        // requesting Locale.CHINESE ("zh") still counts as a change.
        return locale != null && !(current != null ? current : getSystemLocale()).equals(locale);
    }

    /**
     * 保存配置语种到SP中
     */
    private static void saveUserLocale(Locale locale) {
        // Any language other than Chinese, such as French, is flagged as en.
        if (LOCALE_CHINESS_STR.equals(locale.getLanguage())) {  //中文
            SharedHepler.putString("languageKey", LOCALE_CHINESS_STR);
        } else {
            SharedHepler.putString("languageKey", LOCALE_ENGLISH_STR);
        }
        Gson gson = new Gson();
        // Gson's built-in Locale adapter lets getUserLocale rebuild the same object.
        String localeStr = gson.toJson(locale, Locale.class);
        MySPUtils.setSPLocale(localeStr);
    }

    /**
     * 获取系统当前语言
     */
    public static Locale getSystemLocale() {
        Locale locale;
        // The first LocaleList entry is used only above API 24; API 24 itself falls back to
        // Locale.getDefault().
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        return locale;
    }

    /**
     * 使用用户配置的语言更新上下文的资源配置
     */
    public static void initLocale(Context context, Configuration newConfig) {
        // 应用用户选择语言
        Locale appLocale = getUserLocale();
        // With no saved choice, the context keeps the configuration it already has.
        if (appLocale != null) {
            // Changes the process-wide default, so later Locale.getDefault() calls see the user's
            // choice.
            Locale.setDefault(appLocale);
            // Works on a copy, so the caller's newConfig object is left unchanged.
            Configuration configuration = new Configuration(newConfig);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                configuration.setLocale(appLocale);
            } else {
                configuration.locale = appLocale;
            }
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        }
    }
}
