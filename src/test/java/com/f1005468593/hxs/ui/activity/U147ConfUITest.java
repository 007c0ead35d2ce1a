/*
 * Covers the unit set-up screen that opens when a unit's code is scanned from the devices tab,
 * with the scanner fed generated QR images. The tests fill module slots by scanning a module or by
 * adding a camera, pick a map address, and check the save and leave prompts. Saving writes the
 * unit into the backend's units map.
 */
package com.f1005468593.hxs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.MainActivity;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.ui.fragment.MyDeviceFragmentTest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import host.Phone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

public class U147ConfUITest extends JobTest {

    /** From the main screen to the scanner of the devices tab, the camera allowed before. */
    public static void openScanner(Phone phone) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MyDeviceFragmentTest.openDevices(phone);
        phone.tap("left_btn");
    }

    /** Holds a QR code of the text, drawn now, before the open scanner. */
    public static void scan(Phone phone, String text) throws Exception {
        // Draws the code as a 300 by 300 image, one pixel per matrix cell: set cells black (0) and
        // the rest white (0xFFFFFF).
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        // phone.scan is handed a temporary PNG that is removed when the JVM exits.
        File png = File.createTempFile("code", ".png");
        png.deleteOnExit();
        ImageIO.write(img, "png", png);
        phone.scan(png);
    }

    /** Lets the app's worker threads (the camera SDK) answer until the condition holds. */
    public static void until(Phone phone, BooleanSupplier condition) {
        // Runs at most 60 settle rounds and stops as soon as the condition holds. The final assert
        // fails the test if it never held.
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            phone.settle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private String toast() {
        return phone.toasts().get(phone.toasts().size() - 1);
    }

    /** Logs in and scans the world's U147 unit, which opens its set-up screen. */
    private void scanUnit() throws Exception {
        login();
        openScanner(phone);
        scan(phone, "59U2080007");
        assertTrue(phone.top() instanceof U147ConfUI);
    }

    @Test
    public void aScannedUnitGetsAScannedModuleAndIsSavedWithItsNameAndAddress() throws Exception {
        scanUnit();
        // The address is already filled when the screen opens, before the map is used.
        assertEquals("深圳市福田区中心路8号", text("dev_addr"));
        phone.tap("u147_module3_btn");
        scan(phone, "58J2080011");
        assertTrue(phone.top() instanceof ProtocolUI);
        // Each of the four protocol rows opens a list, and its first entry is taken.
        for (String row : new String[]{"type_text", "company_text", "series_text", "model_text"}) {
            phone.tap(row);
            phone.row("protocol_list", 0);
        }
        phone.tap("name_text");
        phone.type("edit_text", "烟感");
        phone.tap("right_btn");
        // Two confirmations follow: one for the name editor and one for ProtocolUI, which returns
        // to the unit screen.
        phone.tap("right_btn");
        assertEquals("58J2080011", text("u147_module3_text"));
        assertEquals("烟感", phone.backend.boxes.get("58J2080011").getJSONObject("names").values().iterator().next());
        phone.type("u147_name", "一号机");
        phone.tap("right_btn");
        assertTrue(phone.top() instanceof MainActivity);
        JSONObject unit = phone.backend.units.get("59U2080007");
        assertEquals("一号机", unit.getString("name4user"));
        assertEquals("22.543", unit.getString("latitude"));
        // The module from slot 3 is saved with pass_id 3.
        assertEquals("[{\"module_id\":\"58J2080011\",\"pass_id\":3}]", unit.getJSONArray("modules").toJSONString());
    }

    @Test
    public void aCameraAddedFromAModuleSlotFillsTheSlot() throws Exception {
        scanUnit();
        phone.tap("u147_module2_btn");
        phone.tap("input_img");
        phone.tap("ibtn_input_code_select_ez");
        phone.type("et_select_eztype_code", "123456789");
        phone.tap("btn_select_eztype_add");
        // The camera SDK answers on worker threads, so until settles first until the password
        // field shows and later until ConfNetActivity is on top.
        until(phone, () -> phone.screen().contains("et_camera_input_pwd"));
        phone.type("et_camera_input_pwd", "ABCDEF");
        phone.tap("tv_camera_input_pwd_commit");
        until(phone, () -> phone.top() instanceof ConfNetActivity);
        // Skipping network set-up and naming the camera brings back the unit screen with slot 2
        // filled.
        phone.tap("tv_conf_net_skip");
        phone.type("edit_text", "门厅");
        phone.tap("right_btn");
        assertTrue(phone.top() instanceof U147ConfUI);
        assertEquals("123456789", text("u147_module2_text"));
        JSONObject camera = phone.backend.boxes.get("123456789");
        assertEquals("深圳市福田区中心路8号", camera.getString("address"));
        // The new camera takes the unit's address and latitude.
        assertEquals("22.543", camera.getString("latitude"));
    }

    @Test
    public void theMapButtonFillsTheAddressAndPositionOfTheUnit() throws Exception {
        scanUnit();
        phone.tap("map_btn");
        // permit(true) grants the permission the map asks for, and the one-second wait comes
        // before the place name is read.
        phone.permit(true);
        phone.waitSeconds(1);
        assertEquals("市民中心", text("tv_map_address"));
        phone.tap("tv_map_address");
        // Picking popup row 1 and confirming writes that address into dev_addr.
        phone.row("rv_spinner_popup", 1);
        phone.tap("btn_map_address_confirm");
        assertEquals("广东省深圳市福田区福中一路", text("dev_addr"));
        phone.tap("map_btn");
        // Reopening the map passes the chosen place's coordinates as intent extras, compared
        // exactly with a delta of 0.
        assertEquals(22.5452, phone.top().getIntent().getDoubleExtra("Latitude", 0), 0);
        assertEquals(114.0588, phone.top().getIntent().getDoubleExtra("Longitude", 0), 0);
    }

    @Test
    public void savingNeedsANameAndAModuleAndLeavingAsksFirst() throws Exception {
        scanUnit();
        // The checks run in order: without a name, dev_name_hint is toasted; with a name but no
        // module, u147_tip is toasted.
        phone.tap("right_btn");
        assertEquals(phone.top().getString(R.string.dev_name_hint), toast());
        phone.type("u147_name", "一号机");
        phone.tap("right_btn");
        assertEquals(phone.top().getString(R.string.u147_tip), toast());
        // Both back and left_btn ask with the u147_warn dialog. Its negative button stays on the
        // screen, and its positive button leaves without saving, so units stays empty.
        phone.back();
        assertEquals(phone.top().getString(R.string.u147_warn), text("dialog_content"));
        phone.tap("dialog_negative_btn");
        assertTrue(phone.top() instanceof U147ConfUI);
        phone.tap("left_btn");
        phone.tap("dialog_positive_btn");
        assertTrue(phone.top() instanceof MainActivity);
        assertTrue(phone.backend.units.isEmpty());
    }
}
