/*
 * Covers ProtocolUI saving devices. A scanned box is saved with its protocol, name, serial and
 * place and then sent on to ConfUINum. A U137 device page adds sub-devices whose count is either
 * typed on ConfUINum or set by scanning. pickAlarmHost and name are shared helpers, and pick comes
 * from ProtocolListUITest. Row indexes pick fixed entries of the backend's lists, such as the
 * protocol P001-D001-B0001-S001.
 */
package com.f1005468593.hxs.ui.activity;

import static com.f1005468593.hxs.ui.activity.ProtocolListUITest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.ui.fragment.MyDeviceFragmentTest;

import host.Phone;

import org.junit.Test;

import java.util.List;

public class ProtocolUITest extends JobTest {

    /** Picks 报警主机 / 安盾科技 / S系列 (protocol P001-D001-B0001-S001, set up by count) and model S300. */
    public static void pickAlarmHost(Phone phone) {
        pick(phone, "type_text", 0);
        pick(phone, "company_text", 0);
        pick(phone, "series_text", 0);
        // Model row 1 is S300, while row 0, used in the U137 test, is S200.
        pick(phone, "model_text", 1);
    }

    /** Names the device through RenameUI. */
    public static void name(Phone phone, String name) {
        phone.tap("name_text");
        phone.type("edit_text", name);
        // Tapping right_btn on the rename screen saves the name and returns to ProtocolUI.
        phone.tap("right_btn");
    }

    @Test
    public void aNewBoxIsSavedWithItsProtocolNameSerialAndPlace() throws Exception {
        login();
        ProtocolListUITest.openProtocol(phone);
        pickAlarmHost(phone);
        // Saving at this point gives the dev_list_save toast, and the test goes on to fill in the
        // name and serial.
        phone.tap("right_btn");
        List<String> toasts = phone.toasts();
        assertEquals(phone.top().getString(R.string.dev_list_save), toasts.get(toasts.size() - 1));
        name(phone, "仓库主机");
        phone.tap("sequence_text");
        // The scanned serial is stored upper-cased, so sn-0042 becomes SN-0042.
        U147ConfUITest.scan(phone, "sn-0042");
        phone.tap("right_btn");
        JSONObject box = phone.backend.boxes.get("52A2080001");
        assertEquals("P001-D001-B0001-S001", box.getString("protocol"));
        assertTrue(box.getJSONObject("names").containsValue("仓库主机"));
        assertEquals("SN-0042", box.getString("device_id"));
        assertEquals("深圳市南山区科技园1号", box.getString("address"));
        // The place from the known-box screen carries over, and 22.540 is stored as the string
        // "22.54".
        assertEquals("22.54", box.getString("latitude"));
        assertTrue(phone.top() instanceof ConfUINum);
        // ConfUINum opens with a count of 8 for this protocol.
        assertEquals("8", ((TextView) phone.find("text_num")).getText().toString());
    }

    @Test
    public void aU137PageAddsDevicesWithTheirProtocolAndTypedOrScannedCount() throws Exception {
        login();
        MyDeviceFragmentTest.addDevice(phone, "5GD2080004");
        phone.backend.boxes.get("5GD2080004").put("configured", true);
        MyDeviceFragmentTest.openDevices(phone);
        phone.waitSeconds(1);
        phone.row("mRecyclerView", 2);
        TestSuperWebViewUi page = (TestSuperWebViewUi) phone.top();
        phone.h5("addDeviceToU137", "{\"box_id\":\"5GD2080004\"}");
        pick(phone, "type_text", 0);
        pick(phone, "company_text", 0);
        pick(phone, "series_text", 0);
        // This series is set up by count, so picking it goes straight to ConfUINum before the
        // model is chosen.
        assertTrue(phone.top() instanceof ConfUINum);
        // Only the second entry, 4, ends up as conf_num; the count screen is still open after the
        // first confirm, since edit_num is typed again.
        phone.type("edit_num", "9");
        phone.tap("right_btn");
        phone.type("edit_num", "4");
        phone.tap("right_btn");
        pick(phone, "model_text", 0);
        name(phone, "一号防区");
        phone.tap("right_btn");
        // After naming and saving, the app returns to the same web page instance.
        assertTrue(phone.top() == page);
        JSONObject device = phone.backend.boxes.get("5GD2080004").getJSONArray("u137").getJSONObject(0);
        assertEquals("P001-D001-B0001-S001", device.getString("protocol_id"));
        assertEquals("一号防区", device.getString("device_name"));
        assertEquals("安盾科技", device.getString("vendor"));
        assertEquals("S200", device.getString("model"));
        assertEquals("4", device.getString("conf_num"));
        phone.h5("addDeviceToU137", "{\"box_id\":\"5GD2080004\"}");
        pick(phone, "type_text", 0);
        pick(phone, "company_text", 1); // 北辰电子 / U137系列: set up by scan
        pick(phone, "series_text", 0);
        // The first scan tap meets the camera permission request, and after it is granted the
        // second tap opens the scanner.
        phone.tap("btn_scanf");
        phone.permit(true);
        phone.tap("btn_scanf");
        U147ConfUITest.scan(phone, "M-1");
        phone.tap("right_btn");
        pick(phone, "model_text", 0);
        name(phone, "二号防区");
        phone.tap("right_btn");
        assertTrue(phone.top() == page);
        // A count set by scanning M-1 is saved as conf_num "1" for the second device.
        assertEquals("1", phone.backend.boxes.get("5GD2080004").getJSONArray("u137").getJSONObject(1).getString("conf_num"));
    }
}
