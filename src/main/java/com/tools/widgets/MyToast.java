/*
 * Creates a platform Toast from text or a string resource; the caller must call show, as nothing
 * is shown here.
 */
package com.tools.widgets;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast of the app, for PromptUtil.
 */
public class MyToast {

    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }
}
