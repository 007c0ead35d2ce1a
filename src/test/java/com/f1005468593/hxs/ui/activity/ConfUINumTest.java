/*
 * Checks device count entry for a new box in ConfUINum: a blank entry is refused, one too large is
 * refused, and an accepted count is saved and marks the box configured.
 */
package com.f1005468593.hxs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.MainActivity;
import com.f1005468593.hxs.R;

import org.junit.Test;

import java.util.List;

public class ConfUINumTest extends JobTest {

    private String toast() {
        List<String> toasts = phone.toasts();
        return toasts.get(toasts.size() - 1);
    }

    @Test
    public void aNewBoxIsGivenItsNumberOfDevicesUpToTheMaximum() {
        login();
        ConfUITest.openNewDevice(phone, "52A2080001");
        assertTrue(phone.top() instanceof ConfUINum);
        phone.tap("right_btn");
        assertEquals(phone.top().getString(R.string.device_data_null), toast());
        phone.type("edit_num", "9");
        phone.tap("right_btn");
        // 9 is refused here and 6 accepted below, so the maximum lies between 6 and 8.
        assertEquals(phone.top().getString(R.string.dev_conf_big), toast());
        phone.type("edit_num", "6");
        phone.tap("right_btn");
        // Read from phone.backend after the submit, so it reflects what the app sent.
        JSONObject box = phone.backend.boxes.get("52A2080001");
        assertEquals("6", box.getString("num"));
        assertTrue(box.getBooleanValue("configured"));
        assertTrue(phone.top() instanceof MainActivity);
    }
}
