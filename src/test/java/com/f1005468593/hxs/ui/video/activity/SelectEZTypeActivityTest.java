/*
 * Walks from the scanner screen to manual code entry on the camera type screen. An empty code
 * gives one toast, an already-known code another, and a new code with a spinner choice and a
 * verify code leads to MapActivity carrying a CameraRequest. A second test reads the torch state
 * through Robolectric's shadow of CameraManager. The toast helper returns the newest toast, or an
 * empty string when none was shown, so waits can compare against it without a null check.
 */
package com.f1005468593.hxs.ui.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraManager;

import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.CameraRequest;
import com.f1005468593.hxs.ui.activity.MapActivity;
import com.f1005468593.hxs.ui.activity.U147ConfUITest;

import org.junit.Test;

import java.util.List;

public class SelectEZTypeActivityTest extends JobTest {

    private String toast() {
        List<String> toasts = phone.toasts();
        return toasts.isEmpty() ? "" : toasts.get(toasts.size() - 1);
    }

    @Test
    public void aTypedBulletCameraIsProbedCheckedAndAdded() {
        login();
        U147ConfUITest.openScanner(phone);
        phone.tap("input_img");
        phone.tap("ibtn_input_code_select_ez");
        phone.tap("btn_select_eztype_add");
        // Tapping add with the code field empty must toast device_data_null.
        assertEquals(phone.top().getString(R.string.device_data_null), toast());
        phone.type("et_select_eztype_code", "000000000");
        phone.tap("btn_select_eztype_add");
        // The duplicate check answers asynchronously, so the test waits for the code_exist toast
        // instead of asserting at once.
        U147ConfUITest.until(phone, () -> toast().equals(phone.top().getString(R.string.code_exist)));
        phone.type("et_select_eztype_code", "987654321");
        // Spinner row 1 is expected to come out as camera_type 1 in the CameraRequest checked
        // below.
        phone.row("spinner_select_eztype", 1);
        phone.tap("btn_select_eztype_add");
        U147ConfUITest.until(phone, () -> phone.screen().contains("tv_camera_input_pwd_commit"));
        phone.type("et_camera_input_pwd", "QWERTY");
        phone.tap("tv_camera_input_pwd_commit");
        // MapActivity receives the camera through its intent: the type under CameraType and the
        // request object under data.
        U147ConfUITest.until(phone, () -> phone.top() instanceof MapActivity);
        assertEquals("camera_ys", phone.top().getIntent().getStringExtra("CameraType"));
        CameraRequest camera = (CameraRequest) phone.top().getIntent().getSerializableExtra("data");
        assertEquals("987654321", camera.getCamera_sn());
        assertEquals(1, camera.getCamera_type());
        assertEquals("QWERTY", camera.getVerify_code());
    }

    @Test
    public void theTorchGoesOffWhenTheScreenIsLeft() {
        login();
        U147ConfUITest.openScanner(phone);
        phone.tap("input_img");
        phone.tap("ibtn_input_code_select_ez");
        CameraManager cameras = (CameraManager) phone.top().getSystemService(Context.CAMERA_SERVICE);
        phone.tap("iv_select_eztype_flash_img");
        // The torch is read for camera id "0", so the flash tap must have switched that id on.
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        phone.back();
        assertFalse(phone.top() instanceof SelectEZTypeActivity);
        // Leaving the screen by back must switch the torch off again.
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }
}
