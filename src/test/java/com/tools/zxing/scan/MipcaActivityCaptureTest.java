/*
 * Drives the QR scanner through the phone host after login: a scanned code is looked up on the
 * backend and either opens the next add screen with the device's data or leaves a toast saying why
 * not. Other tests follow the flash button across the scanner, InputCodeUI and
 * SelectEZTypeActivity, check HK and Ezviz cameras against their verify codes, and hand a scanned
 * serial and a typed code back to a device's web page.
 */
package com.tools.zxing.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.widget.TextView;

import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.CameraRequest;
import com.f1005468593.hxs.model.responseModel.ScanfAddDeviceBean;
import com.f1005468593.hxs.ui.activity.InputCodeUI;
import com.f1005468593.hxs.ui.activity.LocationMapActivity;
import com.f1005468593.hxs.ui.activity.MapActivity;
import com.f1005468593.hxs.ui.activity.TestSuperWebViewUi;
import com.f1005468593.hxs.ui.activity.U147ConfUITest;
import com.f1005468593.hxs.ui.fragment.MyDeviceFragmentTest;
import com.f1005468593.hxs.ui.video.activity.SelectEZTypeActivity;

import org.junit.Test;

import java.util.List;

public class MipcaActivityCaptureTest extends JobTest {

    /**
     * Gives an empty string when no toast has shown, so a comparison fails on the text instead of
     * throwing.
     */
    private String toast() {
        List<String> toasts = phone.toasts();
        return toasts.isEmpty() ? "" : toasts.get(toasts.size() - 1);
    }

    /**
     * Scans one code and asserts the newest toast is the given string resource, with the code as
     * the failure message; the wait lets the next scan be read.
     */
    private void scanned(String code, int message) throws Exception {
        U147ConfUITest.scan(phone, code);
        assertEquals(code, phone.top().getString(message), toast());
        phone.waitSeconds(2); // the scanner looks again after 1.5 s
    }

    @Test
    public void aScannedBoxIsLookedUpAndGoesOnToItsKnownPlace() throws Exception {
        login();
        U147ConfUITest.openScanner(phone);
        // A code the backend knows: the scanner moves to LocationMapActivity with tran_flag
        // "data", the code as deviceId, a box type character and the parsed ScanfAddDeviceBean.
        U147ConfUITest.scan(phone, "52A2080001");
        assertTrue(phone.top() instanceof LocationMapActivity);
        Intent intent = phone.top().getIntent();
        assertEquals("data", intent.getStringExtra("tran_flag"));
        assertEquals("52A2080001", intent.getStringExtra("deviceId"));
        assertEquals('2', intent.getCharExtra("boxType", ' '));
        ScanfAddDeviceBean box = intent.getParcelableExtra("data");
        assertEquals("S200", box.getModel());
        assertEquals("senry", box.getDevtype());
    }

    @Test
    public void codesThatCannotBeAddedGetTheirMessage() throws Exception {
        login();
        U147ConfUITest.openScanner(phone);
        // Each of the four codes is refused with its own message, and the scanner stays open
        // through all of them.
        scanned("1234567890", R.string.scan_reg);
        scanned("52Z2089999", R.string.code_exist);
        scanned("56F2080006", R.string.code_hadd);
        scanned("58J2080011", R.string.u147_module);
        assertTrue(phone.top() instanceof MipcaActivityCapture);
    }

    @Test
    public void theTorchFollowsTheFlashButtonOnEachAddScreen() throws Exception {
        login();
        U147ConfUITest.openScanner(phone);
        // The scanner's flash button switches the old Camera API's flash mode: torch on the first
        // tap, off on the second.
        phone.tap("flash_img");
        Camera camera = com.tools.zxing.camera.CameraManager.get().openDriver(null); // the one the scanner opened
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        phone.tap("flash_img");
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        // Off the scanner, the torch is read from the camera2 service for camera "0", which the
        // host registers.
        CameraManager torch = phone.top().getSystemService(CameraManager.class);
        phone.tap("input_img");
        phone.tap("flash_img");
        assertTrue(shadowOf(torch).getTorchMode("0"));
        phone.tap("ibtn_input_code_select_ez"); // InputCodeUI leaves the light off when it goes
        assertTrue(phone.top() instanceof SelectEZTypeActivity && !shadowOf(torch).getTorchMode("0"));
        phone.tap("iv_select_eztype_flash_img");
        assertTrue(shadowOf(torch).getTorchMode("0"));
    }

    @Test
    public void anHkCameraIsCheckedWithItsVerifyCode() throws Exception {
        login();
        U147ConfUITest.openScanner(phone);
        U147ConfUITest.scan(phone, "HK01234567890");
        phone.tap("tv_camera_input_pwd_cancel"); // the next camera's dialog checks that camera
        phone.waitSeconds(2);
        U147ConfUITest.scan(phone, "HK12345678901");
        // An empty password is refused with a toast, a wrong one keeps the dialog and colours its
        // error line, and 123456 passes to MapActivity.
        phone.tap("tv_camera_input_pwd_commit");
        assertEquals(phone.top().getString(R.string.input_camera_pwd), toast());
        phone.type("et_camera_input_pwd", "654321");
        phone.tap("tv_camera_input_pwd_commit");
        TextView error = (TextView) phone.find("tv_camera_input_pwd_error");
        assertEquals(phone.top().getColor(R.color.colorCameraTextError), error.getCurrentTextColor());
        phone.type("et_camera_input_pwd", "123456");
        phone.tap("tv_camera_input_pwd_commit");
        assertTrue(phone.top() instanceof MapActivity);
        assertEquals(1, phone.top().getIntent().getIntExtra("FLAG", -1));
        CameraRequest camera = (CameraRequest) phone.top().getIntent().getSerializableExtra("data");
        assertEquals("camera_hk", camera.getDevtype());
        assertEquals("123456", camera.getVerify_code());
        assertEquals(1, camera.getPlarform());
    }

    @Test
    public void anEzvizCameraIsProbedCheckedAndAddedFromItsQrCode() throws Exception {
        login();
        U147ConfUITest.openScanner(phone);
        // The QR holds four lines, with the serial on the second and the verify code on the third;
        // the first serial is already known, and the test polls with until instead of asserting at
        // once.
        U147ConfUITest.scan(phone, "YS7\n000000000\nAAAAAA\nCS-C6C-3B1WFR");
        U147ConfUITest.until(phone, () -> toast().equals(phone.top().getString(R.string.code_exist)));
        phone.waitSeconds(2);
        U147ConfUITest.scan(phone, "YS7\n123456789\nABCDEF\nCS-C6C-3B1WFR");
        // The second serial is free, so the password dialog opens; the code typed matches the QR's
        // third line.
        U147ConfUITest.until(phone, () -> phone.screen().contains("tv_camera_input_pwd_commit"));
        phone.type("et_camera_input_pwd", "ABCDEF");
        phone.tap("tv_camera_input_pwd_commit");
        U147ConfUITest.until(phone, () -> phone.top() instanceof MapActivity);
        CameraRequest camera = (CameraRequest) phone.top().getIntent().getSerializableExtra("data");
        assertEquals("camera_ys", camera.getDevtype());
        assertEquals(0, camera.getCamera_type());
        assertEquals("123456789", camera.getCamera_sn());
    }

    @Test
    public void aDevicePageGetsAScannedSerialAndATypedCode() throws Exception {
        login();
        MyDeviceFragmentTest.openDevices(phone);
        // The first device row opens its web page; after the page's serial event, the scan goes
        // back to that page.
        phone.row("mRecyclerView", 0);
        TestSuperWebViewUi page = (TestSuperWebViewUi) phone.top();
        phone.h5("event_addDevSN", "{}");
        U147ConfUITest.scan(phone, "sn-0042");
        phone.h5("eventScanfAddCode", "{}");
        phone.tap("input_img");
        assertTrue(phone.top() instanceof InputCodeUI);
        phone.type("code_edit", "c-7");
        phone.tap("code_add");
        assertTrue(phone.top() == page);
        // Both results reach the page upper-cased, sn-0042 as SN-0042 and c-7 as C-7, in the order
        // they were asked for.
        assertEquals("sendSNEvent {\"device_id\":\"SN-0042\"}", page.getSentEvents().get(0));
        assertEquals("scanfConfResult {\"codeResult\":\"C-7\"}", page.getSentEvents().get(1));
    }
}
