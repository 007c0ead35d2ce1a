/*
 * Follows a scanned Wi-Fi box from the scanner through the map and Wi-Fi tip screens to the Wi-Fi
 * settings screen, which shows the phone's current network name. One test sends a short, a wrong
 * and then the right password, and follows the box to its protocol screen once the app reports it
 * already known. The other test skips Wi-Fi and goes on to naming the box.
 */
package com.f1005468593.hxs.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.responseModel.ScanfAddDeviceBean;
import com.f1005468593.hxs.ui.activity.ProtocolUI;
import com.f1005468593.hxs.ui.activity.RenameUI;
import com.f1005468593.hxs.ui.activity.U147ConfUITest;
import com.f1005468593.hxs.ui.activity.WifiTipUI;

import org.junit.Test;

import java.util.List;

public class WifiSettingActivityTest extends JobTest {

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** Scans the world's UPS 51C2080003 (a Wi-Fi box), places it where the map found and reads the tip. */
    private void openWifiSetting() throws Exception {
        login();
        U147ConfUITest.openScanner(phone);
        U147ConfUITest.scan(phone, "51C2080003");
        // Granting the permission lets the map locate the phone, and the one-second wait gives it
        // time before the address is confirmed.
        phone.permit(true);
        phone.waitSeconds(1);
        phone.tap("btn_map_address_confirm");
        assertTrue(phone.top() instanceof WifiTipUI);
        phone.tap("code_next");
        assertEquals("HomeWiFi", text("tv_wifi_setting_name"));
    }

    @Test
    public void aBoxJoinsThePhonesWifiWithItsPasswordThenGoesOnToItsProtocol() throws Exception {
        openWifiSetting();
        // Seven characters are refused with wifi_pwd_eight.
        phone.type("et_wifi_setting_pwd", "1234567");
        phone.tap("tv_wifi_setting_commit");
        List<String> toasts = phone.toasts();
        assertEquals(phone.top().getString(R.string.wifi_pwd_eight), toasts.get(toasts.size() - 1));
        phone.type("et_wifi_setting_pwd", "wrongpass1");
        phone.tap("tv_wifi_setting_commit");
        String failed = phone.top().getString(R.string.setting_wifi_failed);
        // The failure appears in a dialog once the box answers, so the test polls the screen dump;
        // the dialog's confirm closes it so the password can be typed again.
        U147ConfUITest.until(phone, () -> phone.screen().contains(failed));
        phone.tap("tv_dialog_wifi_setting_confirm");
        phone.type("et_wifi_setting_pwd", "homewifi88");
        phone.tap("tv_wifi_setting_commit");
        // The expected text is the device_exist_pro message followed by U3000, and the dialog's
        // positive button goes on to ProtocolUI.
        String known = phone.top().getString(R.string.device_exist_pro) + "U3000";
        U147ConfUITest.until(phone, () -> phone.screen().contains(known));
        phone.tap("dialog_positive_btn");
        assertTrue(phone.top() instanceof ProtocolUI);
        // ProtocolUI receives the box as a parcelable under data, carrying the scanned id.
        ScanfAddDeviceBean box = phone.top().getIntent().getParcelableExtra("data");
        assertEquals("51C2080003", box.getBox_id());
    }

    @Test
    public void skippingTheWifiGoesOnToNameTheBox() throws Exception {
        openWifiSetting();
        phone.tap("skip_text");
        // In the skip dialog the negative button is the one that goes on to naming the box.
        phone.tap("dialog_negative_btn");
        assertTrue(phone.top() instanceof RenameUI);
        assertEquals("data", phone.top().getIntent().getStringExtra("tran_flag"));
        assertEquals("51C2080003", phone.top().getIntent().getStringExtra("box_id"));
    }
}
