/*
 * Tests the live-video tab of the camera screen. watch opens device-list row 0 and treats an
 * enabled talk button as the sign that playback has started. Play state is read from the resource
 * id behind the play button's background: play_stop_selector while playing and play_play_selector
 * while stopped. Pan and zoom are checked through the list that EZOpenSDK.done() returns, with
 * entries made of serial, action and direction. The last test calls the fragment's surface
 * callbacks directly and checks that a single tap restarts playback.
 */
package com.f1005468593.hxs.ui.video.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.ui.video.CameraJobTest;
import com.videogo.openapi.EZOpenSDK;

import org.junit.Test;

public class EZVideoFragmentTest extends CameraJobTest {

    /**
     * Returns the resource id the view's background was created from, so selectors can be compared
     * with R.drawable ids.
     */
    private int background(String id) {
        return shadowOf(phone.find(id).getBackground()).getCreatedFromResId();
    }

    /** Opens the Ezviz camera; its live video plays once the talk button is enabled. */
    private void watch() {
        openCamera(0);
        until(() -> phone.find("ibtn_ezvideo_talk").isEnabled());
    }

    @Test
    public void theLiveVideoPlaysStopsAndSwitchesItsSound() {
        watch();
        // While playing, the button shows the stop selector; each tap toggles it.
        assertEquals(R.drawable.play_stop_selector, background("ibtn_ezvideo_play"));
        phone.tap("ibtn_ezvideo_play");
        assertEquals(R.drawable.play_play_selector, background("ibtn_ezvideo_play"));
        phone.tap("ibtn_ezvideo_play");
        assertEquals(R.drawable.play_stop_selector, background("ibtn_ezvideo_play"));
        // For sound only a change is asserted, not which drawable it turns into.
        int sound = background("ibtn_ezvideo_sound");
        phone.tap("ibtn_ezvideo_sound");
        assertNotEquals(sound, background("ibtn_ezvideo_sound"));
    }

    @Test
    public void theQualityPopupSetsTheLevel() {
        watch();
        phone.tap("btn_ezvideo_quality");
        // The popup entry del is expected to set fluent quality and del_f to set HD; the button
        // text changes once the level has been applied.
        phone.tap("del");
        until(() -> text("btn_ezvideo_quality").equals(string(R.string.fluent_text)));
        phone.tap("btn_ezvideo_quality");
        phone.tap("del_f");
        until(() -> text("btn_ezvideo_quality").equals(string(R.string.hd_text)));
    }

    @Test
    public void theTalkButtonStartsAndStopsTalking() {
        watch();
        phone.tap("ibtn_ezvideo_talk");
        assertEquals(string(R.string.talking_text), text("tv_ezvideo_talk_tip"));
        phone.tap("ibtn_ezvideo_talk");
        assertEquals(string(R.string.talk_text), text("tv_ezvideo_talk_tip"));
    }

    @Test
    public void heldArrowsAndZoomButtonsMoveTheCamera() {
        // Clearing the list first keeps entries from earlier tests from satisfying the wait.
        EZOpenSDK.done().clear();
        watch();
        phone.tap("ibtn_ezvideo_left");
        phone.tap("ibtn_zooin_add");
        // A single tap must log both a start and a stop for each move, so neither the pan nor the
        // zoom is left running.
        until(() -> EZOpenSDK.done().contains("888888888 starts left") && EZOpenSDK.done().contains("888888888 stops left")
                && EZOpenSDK.done().contains("888888888 starts zoomin") && EZOpenSDK.done().contains("888888888 stops zoomin"));
    }

    @Test
    public void aChannelWithoutTalkOrPanTiltSaysSoAndHidesTheArrows() {
        openCamera(1);
        until(() -> rows("rv_ezchannel_camera_list") == 2);
        phone.row("rv_ezchannel_camera_list", 0);
        until(() -> phone.find("ibtn_ezvideo_talk").isEnabled());
        // indexOf below zero means the control layout is not on screen at all.
        assertTrue(phone.screen().indexOf("rlayt_ezvideo_control") < 0);
        phone.tap("ibtn_ezvideo_talk");
        assertTrue(phone.toasts().contains(string(R.string.no_support_talk)));
    }

    @Test
    public void afterTheAppWasInTheBackgroundOneTapPlaysAgain() {
        watch();
        EZVideoFragment video = null;
        // Searches the fragment manager for the video fragment; if more than one matched, the last
        // one would be used.
        for (Fragment f : ((FragmentActivity) phone.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof EZVideoFragment) {
                video = (EZVideoFragment) f;
            }
        }
        SurfaceHolder holder = ((SurfaceView) phone.find("sv_ezvideo_play")).getHolder();
        // the system takes the surface away when the app goes to the background, and gives it back
        video.surfaceDestroyed(holder);
        video.surfaceCreated(holder);
        // After the surface comes back, the button shows play, so playback stays stopped until it
        // is tapped.
        assertEquals(R.drawable.play_play_selector, background("ibtn_ezvideo_play"));
        phone.tap("ibtn_ezvideo_play");
        until(() -> background("ibtn_ezvideo_play") == R.drawable.play_stop_selector);
    }
}
