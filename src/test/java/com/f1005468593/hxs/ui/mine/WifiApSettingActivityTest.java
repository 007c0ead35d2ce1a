/*
 * Sends a home Wi-Fi name and password to a box in AP mode from the settings screen. The test
 * checks the toast for each refused input before sending the pair that is accepted. send fills
 * both fields and commits, and the last toast gives the outcome.
 */
package com.f1005468593.hxs.ui.mine;

import static org.junit.Assert.assertEquals;

import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.ui.activity.U147ConfUITest;
import com.f1005468593.hxs.ui.fragment.MyPersonCenterFrgTest;

import org.junit.Test;

import java.util.List;

public class WifiApSettingActivityTest extends JobTest {

    private String toast() {
        List<String> toasts = phone.toasts();
        return toasts.get(toasts.size() - 1);
    }

    private void send(String ssid, String password) {
        phone.type("et_wifiap_setting_acount", ssid);
        phone.type("et_wifiap_setting_pwd", password);
        phone.tap("tv_wifiap_setting_commit");
    }

    @Test
    public void aBoxInApModeIsSentTheWifiAndAnswers() {
        login();
        MyPersonCenterFrgTest.openMine(phone);
        phone.tap("llayt_mine_center_setting");
        phone.tap("tv_setting_apwifi_set");
        send("", "");
        assertEquals(phone.top().getString(R.string.please_input_wifi_account), toast());
        // With a name in Chinese characters and no password the error is wifi_setting_err rather
        // than a password message, so the name is checked first.
        send("家里", "");
        assertEquals(phone.top().getString(R.string.wifi_setting_err), toast());
        send("HomeWiFi", "short");
        // An ASCII name with a five-character password fails the eight-character rule.
        assertEquals(phone.top().getString(R.string.wifi_pwd_eight), toast());
        send("HomeWiFi", "homewifi88");
        String success = phone.top().getString(R.string.setting_wifi_success);
        // The box answers later, so the test polls for the success toast instead of reading it at
        // once.
        U147ConfUITest.until(phone, () -> toast().equals(success));
    }
}
