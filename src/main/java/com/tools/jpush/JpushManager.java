/*
 * Keeps one lazily created instance, synchronized on the class, whose setAlias registers the given
 * alias with JPush using the application context.
 */
package com.tools.jpush;

import com.f1005468593.hxs.application.MyApplication;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送：登录后以用户的pushid作为别名，推送按别名发给该用户
 */
public class JpushManager {
    private static JpushManager instance;

    public static synchronized JpushManager newInstance() {
        if (instance == null) {
            instance = new JpushManager();
        }
        return instance;
    }

    public void setAlias(String alias) {
        JPushInterface.setAlias(MyApplication.getAppContext(), 0, alias);
    }
}
