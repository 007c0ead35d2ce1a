/*
 * Checks naming a newly scanned device and what gets saved. A box of a known model keeps its known
 * place and goes on to ConfUINum. A temperature box gets a fixed protocol and returns to the main
 * screen. A camera is bound at the place the map found. scanAtNewPlace and hkCameraAtNewPlace
 * scan, grant location and confirm the found place. The public static hkCameraAtNewPlace also
 * enters the camera's verify code first.
 */
package com.f1005468593.hxs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.MainActivity;
import com.f1005468593.hxs.R;

import host.Phone;

import org.junit.Test;

import java.util.List;

public class RenameUINewDeviceTest extends JobTest {

    private String toast() {
        List<String> toasts = phone.toasts();
        return toasts.get(toasts.size() - 1);
    }

    /** Scans the code and confirms the place the map found. */
    private void scanAtNewPlace(String code) throws Exception {
        U147ConfUITest.openScanner(phone);
        U147ConfUITest.scan(phone, code);
        phone.permit(true);
        phone.waitSeconds(1);
        phone.tap("btn_map_address_confirm");
    }

    /** Scans HK camera HK12345678901, gives its verify code and confirms the place the map found. */
    public static void hkCameraAtNewPlace(Phone phone) throws Exception {
        U147ConfUITest.openScanner(phone);
        U147ConfUITest.scan(phone, "HK12345678901");
        phone.type("et_camera_input_pwd", "123456");
        phone.tap("tv_camera_input_pwd_commit");
        phone.permit(true);
        phone.waitSeconds(1);
        phone.tap("btn_map_address_confirm");
    }

    @Test
    public void aBoxOfAKnownModelIsNamedAndSavedThenSetUp() throws Exception {
        login();
        U147ConfUITest.openScanner(phone);
        U147ConfUITest.scan(phone, "52A2080001");
        phone.tap("btn_dev_location_map_continue");
        // Declining the dialog leads to the name screen instead of ProtocolUI, and saving with no
        // name gives device_data_null.
        phone.tap("dialog_negative_btn");
        phone.tap("right_btn");
        assertEquals(phone.top().getString(R.string.device_data_null), toast());
        phone.type("edit_text", "仓库主机");
        phone.tap("right_btn");
        JSONObject box = phone.backend.boxes.get("52A2080001");
        assertTrue(box.getJSONObject("names").containsValue("仓库主机"));
        assertEquals("深圳市南山区科技园1号", box.getString("address"));
        // 113.950 is stored as "113.95". With no serial scanned, the box id is stored as
        // device_id.
        assertEquals("113.95", box.getString("longitude"));
        assertEquals("52A2080001", box.getString("device_id"));
        assertTrue(phone.top() instanceof ConfUINum);
        // The count screen opens at 8 for this known model.
        assertEquals("8", ((TextView) phone.find("text_num")).getText().toString());
    }

    @Test
    public void aTemperatureBoxIsSavedWithItsFixedProtocol() throws Exception {
        login();
        // For a new place the address comes from the default location fix at 福中三路.
        scanAtNewPlace("5BE2080005");
        phone.type("edit_text", "冷库温湿度");
        phone.tap("right_btn");
        JSONObject box = phone.backend.boxes.get("5BE2080005");
        // The protocol and model are set without any picker being used.
        assertEquals("P008-D007-B0000-S008", box.getString("protocol"));
        assertEquals("温湿度", box.getString("model"));
        assertTrue(box.getJSONObject("names").containsValue("冷库温湿度"));
        assertEquals("广东省深圳市福田区福中三路", box.getString("address"));
        assertEquals("5BE2080005", box.getString("device_id"));
        // This box returns to MainActivity instead of going to a count screen.
        assertTrue(phone.top() instanceof MainActivity);
    }

    @Test
    public void aCameraIsNamedAndBoundWhereItWasPlaced() throws Exception {
        login();
        hkCameraAtNewPlace(phone);
        // Skipping network setup goes straight to naming.
        phone.tap("tv_conf_net_skip");
        phone.type("edit_text", "办公室");
        phone.tap("right_btn");
        // The camera rename gives rename_success and returns to the main screen; the record
        // carries devtype camera_hk and the found address.
        assertEquals(phone.top().getString(R.string.rename_success), toast());
        assertTrue(phone.top() instanceof MainActivity);
        JSONObject camera = phone.backend.boxes.get("HK12345678901");
        assertTrue(camera.getJSONObject("names").containsValue("办公室"));
        assertEquals("camera_hk", camera.getString("devtype"));
        assertEquals("广东省深圳市福田区福中三路", camera.getString("address"));
    }
}
