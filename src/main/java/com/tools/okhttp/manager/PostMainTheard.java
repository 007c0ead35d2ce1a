package com.tools.okhttp.manager;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs code on the main thread, where views may be touched.
 */
public class PostMainTheard {
    private static PostMainTheard instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized PostMainTheard getInstance() {
        if (instance == null) {
            instance = new PostMainTheard();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
