/*
 * Sets up the app process. A static block sets the view tag id that Glide uses. onCreate records
 * the instance, then hands the context to Utils, opens MySharedPreferences and applies LocaleUtils
 * with the current configuration.
 */
package com.f1005468593.hxs.application;

import android.app.Application;
import android.content.Context;

import com.bumptech.glide.request.target.ViewTarget;
import com.f1005468593.hxs.R;
import com.tools.sharepf.MySharedPreferences;
import com.tools.utils.LocaleUtils;
import com.tools.utils.Utils;
import com.tools.viewUtil.UIManager;
import com.videogo.openapi.EZOpenSDK;

/**
 * 应用：初始化工具类、本地存储和用户选择的语言
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    static {
        // 界面自用视图的 tag（如订单详情的凭证地址），Glide 的请求记在另一个 id 下
        ViewTarget.setTagId(R.id.glide_tag);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppContext returns this field, so it is null until onCreate has run.
        instance = this;
        Utils.init(this);
        MySharedPreferences.getSPF().open(this);
        LocaleUtils.initLocale(this, getResources().getConfiguration());
    }

    public static Context getAppContext() {
        return instance;
    }

    /**
     * 萤石云SDK
     */
    public static EZOpenSDK getOpenSDK() {
        return EZOpenSDK.getInstance();
    }

    /**
     * 关闭所有界面，进程不结束
     */
    public static void exit() {
        UIManager.getInstance().finishAllActivity();
    }
}
