/*
 * Tests the overview tab. openOverview opens a device-list row; for row 1 it first picks channel 0
 * once the channel list shows two rows, then taps the survey tab and waits for the serial text to
 * fill. Some expected values are fixed strings, and others are read from
 * MyApplication.getOpenSDK().getDeviceInfo for serial 888888888, so the motion-alarm test reads
 * defence both before and after the tap. image turns an ImageView's drawable into the resource id
 * it was created from, so icons can be compared with R.mipmap ids.
 */
package com.f1005468593.hxs.ui.video.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import ch.ielse.view.SwitchView;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.application.MyApplication;
import com.f1005468593.hxs.ui.video.CameraJobTest;

import org.junit.Test;

public class EZSurveyFragmentTest extends CameraJobTest {

    private int image(String id) {
        return shadowOf(((ImageView) phone.find(id)).getDrawable()).getCreatedFromResId();
    }

    private int defence() throws Exception {
        return MyApplication.getOpenSDK().getDeviceInfo("888888888").getDefence();
    }

    /**
     * Row 1 leads to a channel list first, so a channel has to be chosen before the tabs exist.
     */
    private void openOverview(int row) {
        openCamera(row);
        if (row == 1) {
            until(() -> rows("rv_ezchannel_camera_list") == 2);
            phone.row("rv_ezchannel_camera_list", 0);
        }
        phone.tap("tv_top_tab_survey");
        // Waiting for a non-empty serial makes sure the details are on screen before any test
        // reads them.
        until(() -> text("tv_ezsurvey_serial").length() > 0);
    }

    @Test
    public void theOverviewShowsTheCamerasAddressAndDetails() throws Exception {
        openOverview(0);
        assertEquals("深圳市南山区科技园2号", text("tv_ezsurvey_location"));
        assertEquals("前台摄像头", text("tv_ezsurvey_name"));
        assertEquals("CS-C6C", text("tv_ezsurvey_ezmodel"));
        assertEquals("888888888", text("tv_ezsurvey_serial"));
        assertEquals("V5.3.2 build 210301", text("tv_ezsurvey_hardware_version"));
        int level = MyApplication.getOpenSDK().getDeviceInfo("888888888").getCameraInfoList().get(0).getVideoLevel().getVideoLevel();
        // The SDK's video level indexes the four labels; for example, level 2 expects the third
        // label.
        assertEquals(new String[]{"流畅", "均衡", "高清", "超清"}[level], text("tv_ezsurvey_definition"));
        assertEquals(R.mipmap.icon_jiankong_kaiq, image("iv_ezsurvey_real_play_alarm"));
        assertEquals(R.mipmap.icon_luxiang_kaiq, image("iv_ezsurvey_auto_video"));
    }

    @Test
    public void theMotionAlarmSwitchSetsTheCamerasDefence() throws Exception {
        openOverview(0);
        // The expected switch state follows the SDK's defence value, where 1 means on.
        boolean on = defence() == 1;
        assertEquals(on, ((SwitchView) phone.find("sv_ezsurvey_move_alarm")).isOpened());
        phone.tap("sv_ezsurvey_move_alarm");
        // After the tap, the icon flips to the opposite of the starting state, and defence then
        // reads the opposite value.
        until(() -> image("iv_ezsurvey_move_alarm") == (on ? R.mipmap.icon_yidong_guanb : R.mipmap.icon_yidong_kaiq));
        assertEquals(on ? 0 : 1, defence());
    }

    @Test
    public void aRecordersChannelHasNoMotionAlarmSetting() {
        openOverview(1);
        phone.tap("sv_ezsurvey_move_alarm");
        assertTrue(phone.toasts().contains(string(R.string.ez_no_setting)));
        // The refusal toast comes with the switch left closed.
        assertFalse(((SwitchView) phone.find("sv_ezsurvey_move_alarm")).isOpened());
    }
}
