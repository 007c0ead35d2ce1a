/*
 * Tests camera Wi-Fi set-up after ConfNetActivity. sendWifi builds the CameraRequest and extras
 * that the adding flow passes, chooses Wi-Fi, sends a password and lands on ConfWifiActivity. For
 * an HK camera the Wi-Fi is played as sound at full volume. For an Ezviz camera the test waits for
 * the camera to join, which enables next. The last test checks that a refused add is toasted only
 * for a camera the flow did not already add on an earlier screen.
 */
package com.f1005468593.hxs.ui.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.CameraRequest;
import com.f1005468593.hxs.ui.activity.ConfNetActivity;
import com.f1005468593.hxs.ui.activity.MapActivity;
import com.f1005468593.hxs.ui.activity.RenameUI;
import com.f1005468593.hxs.ui.activity.U147ConfUITest;
import com.f1005468593.hxs.ui.video.CameraJobTest;

import org.junit.Test;

import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;

public class ConfWifiActivityTest extends CameraJobTest {

    /** The adding flow hands a new camera to ConfNetActivity; the user picks Wi-Fi and types the password. */
    private void sendWifi(String devtype, String sn, String verifyCode, String password) {
        // The same serial fills the box, device and camera fields.
        CameraRequest camera = new CameraRequest();
        camera.setBox_id(sn);
        camera.setDevice_id(sn);
        camera.setCamera_sn(sn);
        camera.setVerify_code(verifyCode);
        camera.setDevtype(devtype);
        Bundle bundle = new Bundle();
        bundle.putInt("FLAG", 1);
        bundle.putString("CameraType", devtype);
        bundle.putString("Address", "深圳市南山区科技园3号");
        bundle.putDouble("Latitude", 22.542);
        bundle.putDouble("Longitude", 113.952);
        bundle.putSerializable("data", camera);
        phone.open(new Intent(phone.top(), ConfNetActivity.class).putExtras(bundle));
        phone.tap("btn_conf_net_wifi");
        phone.type("et_wifi_setting_pwd", password);
        phone.tap("tv_wifi_setting_commit");
        assertTrue(phone.top() instanceof ConfWifiActivity);
    }

    @Test
    public void anHKCameraHearsTheWifiAtFullVolumeThenGetsItsName() {
        login();
        sendWifi("camera_hk", "HK12345678901", "123456", "homewifi88");
        AudioManager audio = (AudioManager) phone.top().getSystemService(Context.AUDIO_SERVICE);
        // Full volume means the music stream sits at its maximum.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The played sound must equal DataEncoder's encoding of the network name and password,
        // which shows the phone's Wi-Fi name was read as HomeWiFi.
        until(() -> DataEncoder.encodeSSIDWiFi("HomeWiFi", "homewifi88").equals(VoicePlayer.lastPlayed()));
        // its Wi-Fi button leaves the screen, as on a wired camera, rather than starting the Ezviz set-up
        phone.tap("btn_conf_wifi_conf");
        assertFalse(phone.top() instanceof ConfWifiActivity);
        // The Wi-Fi button left the screen, so sendWifi opens a fresh one to try next.
        sendWifi("camera_hk", "HK12345678901", "123456", "homewifi88");
        phone.tap("btn_conf_next");
        assertTrue(phone.top() instanceof RenameUI);
        assertEquals("addCameraName", phone.top().getIntent().getStringExtra("tran_flag"));
    }

    @Test
    public void anEzvizCameraJoinsTheWifiAndIsAddedThenGetsItsName() {
        login();
        // with a wrong password the camera never joins: still setting up, nothing to retry yet
        sendWifi("camera_ys", "123456789", "ABCDEF", "homewifi99");
        // With the wrong password, after five seconds the button is still disabled and shows the
        // configuring text.
        phone.waitSeconds(5);
        assertFalse(phone.find("btn_conf_wifi_conf").isEnabled());
        assertEquals(string(R.string.wifi_configing_text), text("btn_conf_wifi_conf"));
        phone.back();
        sendWifi("camera_ys", "123456789", "ABCDEF", "homewifi88");
        // With the right password, next becomes enabled and the Wi-Fi button turns into a retry.
        until(() -> phone.find("btn_conf_next").isEnabled());
        assertEquals(string(R.string.retry_conf_wifi), text("btn_conf_wifi_conf"));
        phone.tap("btn_conf_next");
        assertTrue(phone.top() instanceof RenameUI);
        assertEquals("addCameraName", phone.top().getIntent().getStringExtra("tran_flag"));
    }

    @Test
    public void aCameraTheCloudRefusesToAddIsToldButOneAddedOnTheScreenBeforeIsNot() {
        login();
        // the adding flow: SelectEZTypeActivity adds the camera before its Wi-Fi is set up
        U147ConfUITest.openScanner(phone);
        phone.tap("input_img");
        phone.tap("ibtn_input_code_select_ez");
        phone.type("et_select_eztype_code", "123456789");
        phone.tap("btn_select_eztype_add");
        // Waits until the verification code prompt is on screen before typing the code.
        until(() -> phone.screen().contains("tv_camera_input_pwd_commit"));
        phone.type("et_camera_input_pwd", "ABCDEF");
        phone.tap("tv_camera_input_pwd_commit");
        until(() -> phone.top() instanceof MapActivity);
        phone.permit(true);
        phone.type("et_map_address_detail", "3F");
        phone.tap("btn_map_address_confirm");
        phone.tap("btn_conf_net_wifi");
        phone.type("et_wifi_setting_pwd", "homewifi88");
        phone.tap("tv_wifi_setting_commit");
        // The toast count is taken before waiting; an unchanged count shows no refusal was
        // reported for a camera added on the earlier screen.
        int toasts = phone.toasts().size();
        until(() -> phone.find("btn_conf_next").isEnabled());
        assertEquals(toasts, phone.toasts().size());
        phone.back();
        sendWifi("camera_ys", "987654321", "WRONG1", "homewifi88");
        until(() -> phone.find("btn_conf_next").isEnabled());
        // This serial and code were not added earlier, so the cloud's refusal is shown with
        // comon_tip once next enables.
        assertEquals(string(R.string.comon_tip), phone.toasts().get(phone.toasts().size() - 1));
    }
}
