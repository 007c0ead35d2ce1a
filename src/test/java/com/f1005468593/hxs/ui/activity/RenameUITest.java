/*
 * Starts RenameUI directly with a box id and a scanned deviceId extra, and checks that saving a
 * name stores that deviceId as device_id rather than the box id.
 */
package com.f1005468593.hxs.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.f1005468593.hxs.JobTest;

import org.junit.Test;

public class RenameUITest extends JobTest {

    @Test
    public void aDeviceNamedAfterScanningKeepsTheScannedDeviceId() {
        login();
        phone.top().startActivity(new Intent(phone.top(), RenameUI.class).putExtra("tran_flag", "data")
                .putExtra("box_id", "51C2080003").putExtra("deviceId", "D-77"));
        // settle lets the started activity come up before the test types into it.
        phone.settle();
        phone.type("edit_text", "机房电源");
        phone.tap("right_btn");
        assertEquals("D-77", phone.backend.boxes.get("51C2080003").getString("device_id"));
    }
}
