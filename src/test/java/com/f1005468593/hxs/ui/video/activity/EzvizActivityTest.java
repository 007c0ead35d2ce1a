/*
 * Drives the camera screens through the phone helper inherited from CameraJobTest. Each test opens
 * a device-list row with openCamera, then taps, rotates and goes back, and checks which activity
 * is on top, which views are present, the orientation and the toast texts. The shows helper turns
 * the exception phone.find throws for an absent view into false, so full-screen checks can assert
 * that the toolbar and tab bar are gone. Rows 0, 1 and 2 lead to three different activity classes,
 * while rows 4 and 5 only produce toasts.
 */
package com.f1005468593.hxs.ui.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.ui.video.CameraJobTest;

import org.junit.Test;

import java.util.Arrays;

public class EzvizActivityTest extends CameraJobTest {

    /**
     * Returns false instead of failing when phone.find rejects the id with
     * IllegalArgumentException, so the absence of a view can be asserted.
     */
    private boolean shows(String id) {
        try {
            phone.find(id);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Test
    public void eachKindOfCameraOpensItsScreenFromTheDeviceList() {
        openCamera(0);
        assertTrue(phone.top() instanceof EzvizActivity);
        phone.back();
        phone.row("mRecyclerView", 1);
        assertTrue(phone.top() instanceof EZChannelActivity);
        phone.back();
        phone.row("mRecyclerView", 2);
        assertTrue(phone.top() instanceof VideoActivity);
        phone.back();
        // a disabled and an expired camera are refused on their row
        phone.row("mRecyclerView", 4);
        phone.row("mRecyclerView", 5);
        // Only the last two toasts are compared, in tap order, so toasts left over from earlier
        // steps do not matter.
        assertEquals(Arrays.asList(string(R.string.disable_tip), string(R.string.expire_tip)),
                phone.toasts().subList(phone.toasts().size() - 2, phone.toasts().size()));
        // The earlier EzvizActivity was closed by back, so this shows that neither refused row
        // opened a new one.
        assertFalse(phone.top() instanceof EzvizActivity);
    }

    @Test
    public void rotatingTheLivePageShowsTheVideoFullScreenAndBackRestoresIt() {
        openCamera(0);
        phone.rotate();
        assertFalse(shows("mtb_ezviz_video_toolbar"));
        assertFalse(shows("uttb_ezviz_tab_bar"));
        phone.back();
        assertTrue(phone.top() instanceof EzvizActivity);
        assertTrue(shows("uttb_ezviz_tab_bar"));
        // Back from full screen must also return the configuration to portrait, not just restore
        // the tab bar.
        assertEquals(Configuration.ORIENTATION_PORTRAIT, phone.top().getResources().getConfiguration().orientation);
    }

    @Test
    public void theOverviewStaysUprightAndARecordersPlaybackPageGoesFullScreen() {
        openCamera(0);
        phone.tap("tv_top_tab_survey");
        phone.rotate();
        // Rotating on the overview tab leaves the configuration in portrait and keeps the tab bar.
        assertEquals(Configuration.ORIENTATION_PORTRAIT, phone.top().getResources().getConfiguration().orientation);
        assertTrue(shows("uttb_ezviz_tab_bar"));
        phone.back();
        phone.back();
        // a recorder's channel has no message page: playback is its third page
        phone.row("mRecyclerView", 1);
        // The channel list fills asynchronously, so the row tap waits until at least one row
        // exists.
        until(() -> rows("rv_ezchannel_camera_list") > 0);
        phone.row("rv_ezchannel_camera_list", 0);
        phone.tap("tv_top_tab_videotape");
        // The theme colour on the tab text is what marks the playback page as the selected one.
        assertEquals(ContextCompat.getColor(phone.top(), R.color.colorTheme),
                ((TextView) phone.find("tv_top_tab_videotape")).getCurrentTextColor());
        phone.rotate();
        assertFalse(shows("uttb_ezviz_tab_bar"));
        phone.back();
        assertTrue(shows("uttb_ezviz_tab_bar"));
        assertTrue(phone.top() instanceof EzvizActivity);
    }

    @Test
    public void withTheMessagePageHiddenOnlyTheChosenTabIsHighlighted() {
        // a recorder's channel hides the message tab
        openCamera(1);
        until(() -> rows("rv_ezchannel_camera_list") > 0);
        phone.row("rv_ezchannel_camera_list", 0);
        phone.tap("tv_top_tab_videotape");
        phone.tap("tv_top_tab_video");
        // After switching to the video tab, the playback tab text is back to gray.
        assertEquals(ContextCompat.getColor(phone.top(), R.color.colorGray33),
                ((TextView) phone.find("tv_top_tab_videotape")).getCurrentTextColor());
    }
}
