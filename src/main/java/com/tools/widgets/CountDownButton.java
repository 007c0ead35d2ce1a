/*
 * Turns a button into a seconds countdown run by a Handler tied to the thread that built the view.
 * setCountdown stores the length and posts the first message. Each message shows the remaining
 * seconds, blocks clicks and reposts itself one second later. Once time reaches zero, the last
 * message restores the background and label captured in the constructor, re-enables clicks, resets
 * time and calls the callback.
 */
package com.tools.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;

import com.jiull.server.R;

public class CountDownButton extends Button {

    /**
     * Seconds still to show. It falls during a run and is reset to saveTime at the end, so getTime
     * returns the full length once idle.
     */
    private int time = 0;
    private int saveTime = 0;
    private String text = null;
    private android.graphics.drawable.Drawable bgResource = null;
    private CountDownCallback mCallback;

    public interface CountDownCallback {
        /**
         * 倒计时结束后的回掉
         */
        void onEnd();
    }

    private static final int msg_count_down = 1;
    /**
     * Each tick shows time before decrementing it. Example: setCountdown(3) shows 3s, 2s and 1s at
     * one-second steps, and the fourth message, a second after 1s, restores the button, so the run
     * takes about three seconds.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == msg_count_down) {
                if (time > 0) {
                    setClickable(false);
                    setPressed(true);
                    setText(time + "s");
                    invalidate();
                    time--;
                    handler.sendEmptyMessageDelayed(msg_count_down, 1000);
                } else {
                    time = saveTime;
                    setBackgroundDrawable(bgResource);
                    setClickable(true);
                    setPressed(false);
                    setText(text);
                    invalidate();
                    if (mCallback != null)
                        mCallback.onEnd();
                }
            }
        }
    };

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Label and background are read once here, and every countdown end restores these, not
        // text set later.
        text = getText().toString();
        bgResource = getBackground();
        setAllCaps(false);
    }

    /**
     * @param seconds 计时总时长,不可为0
     */
    public void setCountdown(int seconds) {
        // Zero or negative lengths are ignored and leave the button untouched.
        if (seconds >
                0) {
            time = seconds;
            this.saveTime = time;
            setBackgroundResource(R.color.login_hint);
            handler.sendEmptyMessage(msg_count_down);
        }
    }

    public int getTime() {
        return time;
    }

    public void setCallback(CountDownCallback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * 取消倒计时
     */
    public void stop() {
        // A running countdown goes straight to the restore branch, which also calls onEnd. Called
        // from onEnd, nothing is pending and nothing runs again.
        time = 0;
        if (handler.hasMessages(msg_count_down)) {
            handler.removeMessages(msg_count_down);
            handler.sendEmptyMessage(msg_count_down);
        }
    }
}
