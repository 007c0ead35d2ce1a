/*
 * Static helpers that hand finishing all activities to UIManager, and that start an activity from
 * the application Context with custom enter and exit animations. The two start methods share one
 * path, and the shorter one passes no extras.
 */
package com.tools.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;

import com.tools.viewUtil.UIManager;

/**
 * Activity工具类：结束全部Activity（UIManager的栈），再从应用的Context启动新的Activity。
 */
public class ActivityUtils {

    public static void finishAllActivities() {
        UIManager.getInstance().finishAllActivity();
    }

    public static void startActivity(Class<?> clz, int enterAnim, int exitAnim) {
        startActivity(null, clz, enterAnim, exitAnim);
    }

    public static void startActivity(Bundle extras, Class<?> clz, int enterAnim, int exitAnim) {
        Context context = Utils.getApp();
        // The application Context is not an Activity, so starting an activity from it needs the
        // new-task flag.
        Intent intent = new Intent(context, clz).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent, ActivityOptionsCompat.makeCustomAnimation(context, enterAnim, exitAnim).toBundle());
    }
}
