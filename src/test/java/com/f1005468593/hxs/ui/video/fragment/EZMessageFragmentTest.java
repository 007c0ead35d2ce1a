/*
 * Tests the alarm message tab of the camera screen opened from device-list row 0. openAlarms taps
 * the message tab and waits until plvload_ezmessage holds three rows, and every test starts from
 * that state. The checks cover the texts of the listed alarms, a row opening ShowImageActivity
 * with the loaded picture, and refresh and load-more leaving the list at the same three rows.
 */
package com.f1005468593.hxs.ui.video.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.ui.activity.ShowImageActivity;
import com.f1005468593.hxs.ui.video.CameraJobTest;

import org.junit.Test;

public class EZMessageFragmentTest extends CameraJobTest {

    private void openAlarms() {
        openCamera(0);
        phone.tap("tv_top_tab_message");
        // Every test below counts rows against this starting number of three.
        until(() -> rows("plvload_ezmessage") == 3);
    }

    @Test
    public void theCamerasAlarmsAreListed() {
        openAlarms();
        String screen = phone.screen();
        String type = string(R.string.ezmsg_type_text);
        assertTrue(screen, screen.contains(string(R.string.ezmsg_time_text)));
        assertTrue(screen, screen.contains(type + "移动侦测报警") && screen.contains(type + "人体感应事件")
                && screen.contains(type + "烟感报警"));
        // coming back to the page loads the first page again in place of the list
        phone.tap("tv_top_tab_survey");
        phone.tap("tv_top_tab_message");
        // A fixed one-second wait is used because the count is expected to stay at 3, so a change
        // cannot be waited on with until.
        phone.waitSeconds(1);
        assertEquals(3, rows("plvload_ezmessage"));
    }

    @Test
    public void anAlarmsPictureOpensInFull() {
        openAlarms();
        phone.row("plvload_ezmessage", 0);
        assertTrue(phone.top() instanceof ShowImageActivity);
        until(() -> {
            // the backend's picture, faded in over the placeholder
            Drawable d = ((ImageView) phone.find("iv_show_image")).getDrawable();
            // Glide may hand over a TransitionDrawable whose layer 1 is the new image; taking that
            // layer lets the check pass both during and after the fade.
            d = d instanceof TransitionDrawable ? ((TransitionDrawable) d).getDrawable(1) : d;
            return d instanceof GlideBitmapDrawable;
        });
    }

    @Test
    public void pullingRefreshesThePageAndLoadingMoreSaysThereIsNoMore() {
        openAlarms();
        phone.pull("prlayt_ezmessage_refresh", false);
        phone.waitSeconds(1);
        assertEquals(3, rows("plvload_ezmessage"));
        phone.pull("prlayt_ezmessage_refresh", true);
        // The no_moredata toast is the sign that load-more has finished.
        until(() -> phone.toasts().contains(string(R.string.no_moredata)));
        // Load-more must leave the list at three rows rather than appending any.
        assertEquals(3, rows("plvload_ezmessage"));
    }
}
