/*
 * Finishes the activity after five minutes (300000 ms) without a call to onActivity; the
 * constructor starts the countdown and shutdown cancels it.
 */
package com.tools.zxing.decoding;

import android.app.Activity;
import android.os.Handler;

/**
 * 五分钟没有扫到码就关闭扫码界面
 */
public final class InactivityTimer {
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;
    /**
     * Posts to the Looper of the thread that constructs the timer.
     */
    private final Handler handler = new Handler();
    /**
     * Kept in a field because each evaluation of activity::finish makes a new Runnable, and
     * removeCallbacks must get the same instance that was posted.
     */
    private final Runnable finisher;

    public InactivityTimer(Activity activity) {
        finisher = activity::finish;
        onActivity();
    }

    /**
     * 重新计时
     */
    public void onActivity() {
        handler.removeCallbacks(finisher);
        handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        handler.removeCallbacks(finisher);
    }
}
