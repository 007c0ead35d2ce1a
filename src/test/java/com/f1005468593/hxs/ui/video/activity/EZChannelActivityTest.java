/*
 * Opens the Ezviz recorder in row 1 of the camera owner's device list and checks its channel list.
 * There are two rows named with their channel numbers. Tapping a row opens EzvizActivity on the
 * recorder's serial and that channel's number. A channel's menu still offers sharing.
 */
package com.f1005468593.hxs.ui.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.application.MyApplication;
import com.f1005468593.hxs.ui.activity.DeviceShareActivity;
import com.f1005468593.hxs.ui.video.CameraJobTest;

import org.junit.Test;

public class EZChannelActivityTest extends CameraJobTest {

    @Test
    public void aRecordersChannelsAreListedAndOneOpens() {
        // the camera cloud asks for a token first: the app fetches one from the backend
        MyApplication.getOpenSDK().setAccessToken(null);
        openCamera(1);
        // The rows load only after the cloud answers, so the test polls until both are there.
        until(() -> rows("rv_ezchannel_camera_list") == 2);
        String screen = phone.screen();
        assertTrue(screen, screen.contains("[0] 车库入口 " + string(R.string.channel_text) + "1"));
        assertTrue(screen, screen.contains("[1] 车库出口 " + string(R.string.channel_text) + "2"));
        // Row 1 is channel 2, so EzvizActivity gets camera number 2 along with the recorder's
        // serial.
        phone.row("rv_ezchannel_camera_list", 1);
        EzvizActivity camera = (EzvizActivity) phone.top();
        assertEquals("777777777", camera.getEZDeviceSerial());
        assertEquals(2, camera.getEZCameraNo());
    }

    @Test
    public void aChannelKeepsTheRecordersOwnerWhoMayShareIt() {
        openCamera(1);
        until(() -> rows("rv_ezchannel_camera_list") == 2);
        phone.row("rv_ezchannel_camera_list", 0);
        phone.tap("right_btn");
        // The del_f row of the menu leads to DeviceShareActivity, so a channel keeps the owner's
        // right to share.
        phone.tap("del_f");
        assertTrue(phone.top() instanceof DeviceShareActivity);
    }
}
