package com.f1005468593.hxs.ui.video;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.f1005468593.hxs.JobTest;

import java.util.function.BooleanSupplier;

/**
 * Base of the camera job tests. world.json's account 13912340009 holds, in its device list: 0 the Ezviz
 * camera 888888888, 1 the Ezviz recorder 777777777 (channels 1 and 2), 2 the HK camera HK01234567890,
 * 3 the offline HK camera HK98765432100, 4 the disabled Ezviz camera 666666666, 5 the expired Ezviz camera 444444444.
 */
public abstract class CameraJobTest extends JobTest {

    /** Logs in as the camera owner and opens row n of the Devices tab. */
    protected void openCamera(int n) {
        phone.waitSeconds(3);
        phone.type("username", "13912340009");
        phone.type("password", "pass1234");
        phone.tap("btn_login");
        phone.tap("rb_device");
        phone.row("mRecyclerView", n);
    }

    protected String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** The number of rows of a list. */
    protected int rows(String id) {
        View v = phone.find(id);
        return v instanceof AdapterView ? ((AdapterView<?>) v).getCount() : ((RecyclerView) v).getAdapter().getItemCount();
    }

    protected String string(int res) {
        return phone.top().getString(res);
    }

    /** Lets the app's worker threads and the cameras answer, and frames be drawn, until the condition holds. */
    protected void until(BooleanSupplier condition) {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            phone.waitSeconds(0.1);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A finger going down on (true) or up from (false) a view, for buttons that are held. */
    protected void press(String id, boolean down) {
        View v = phone.find(id);
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 1, 1, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        phone.settle();
    }
}
