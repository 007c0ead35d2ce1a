/*
 * Follows a new camera through ConfNetActivity. Choosing Wi-Fi leads through WifiSettingActivity
 * to ConfWifiActivity, with the network and the typed password in the Intent. Choosing the wired
 * option for a module camera leads to RenameUI.
 */
package com.f1005468593.hxs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.model.CameraRequest;
import com.f1005468593.hxs.ui.mine.WifiSettingActivity;
import com.f1005468593.hxs.ui.video.activity.ConfWifiActivity;

import org.junit.Test;

public class ConfNetActivityTest extends JobTest {

    @Test
    public void aNewCameraGoesOnToTheWifiOfThePhone() throws Exception {
        login();
        RenameUINewDeviceTest.hkCameraAtNewPlace(phone);
        phone.tap("btn_conf_net_wifi");
        // Only the password is typed; the SSID asserted below is filled in by the app itself.
        assertTrue(phone.top() instanceof WifiSettingActivity);
        phone.type("et_wifi_setting_pwd", "homewifi88");
        phone.tap("tv_wifi_setting_commit");
        assertTrue(phone.top() instanceof ConfWifiActivity);
        // The CameraRequest passed as data carries the SSID, while the password travels as a
        // separate WiFiPwd extra.
        CameraRequest camera = (CameraRequest) phone.top().getIntent().getSerializableExtra("data");
        assertEquals("HomeWiFi", camera.getWifi_ssid());
        assertEquals("homewifi88", phone.top().getIntent().getStringExtra("WiFiPwd"));
    }

    @Test
    public void aModulesCameraOnAWireGoesOnToBeNamed() throws Exception {
        login();
        U147ConfUITest.openScanner(phone);
        // Scanning the unit's code and picking module 1 makes the camera added next a module of
        // that unit.
        U147ConfUITest.scan(phone, "59U2080007");
        phone.tap("u147_module1_btn");
        phone.tap("input_img");
        phone.tap("ibtn_input_code_select_ez");
        phone.type("et_select_eztype_code", "123456789");
        phone.tap("btn_select_eztype_add");
        // until is used for the password screen and for ConfNetActivity because they appear later
        // than the taps that lead to them.
        U147ConfUITest.until(phone, () -> phone.screen().contains("tv_camera_input_pwd_commit"));
        phone.type("et_camera_input_pwd", "ABCDEF");
        phone.tap("tv_camera_input_pwd_commit");
        U147ConfUITest.until(phone, () -> phone.top() instanceof ConfNetActivity);
        phone.tap("btn_conf_net_tcp");
        assertTrue(phone.top() instanceof RenameUI);
        // tran_flag and the Address extra show that RenameUI was opened for naming a module
        // camera.
        assertEquals("addCameraName_module", phone.top().getIntent().getStringExtra("tran_flag"));
        assertEquals("深圳市福田区中心路8号", phone.top().getIntent().getStringExtra("Address"));
    }
}
