/*
 * Opens a freshly added box from the Devices tab and checks that a box with no protocol gets one
 * through ProtocolUI. The chosen protocol and name reach phone.backend, the box stays
 * unconfigured, and the flow moves on to ConfUINum.
 */
package com.f1005468593.hxs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.ui.fragment.MyDeviceFragmentTest;

import host.Phone;

import org.junit.Test;

public class ConfUITest extends JobTest {

    /** Adds the world's device to the account and taps it in the Devices tab (third row). */
    public static void openNewDevice(Phone phone, String boxId) {
        // Shared by other tests as the way into a new box's setup screen; which screen opens
        // depends on the box.
        MyDeviceFragmentTest.addDevice(phone, boxId);
        MyDeviceFragmentTest.openDevices(phone);
        phone.waitSeconds(1);
        phone.row("mRecyclerView", 2);
    }

    @Test
    public void aBoxWithoutProtocolIsGivenOne() {
        login();
        openNewDevice(phone, "52K2080010");
        assertTrue(phone.top() instanceof ConfUI);
        phone.tap("reconf_btn");
        ProtocolUITest.pickAlarmHost(phone);
        ProtocolUITest.name(phone, "前台主机");
        phone.tap("right_btn");
        JSONObject box = phone.backend.boxes.get("52K2080010");
        assertEquals("P001-D001-B0001-S001", box.getString("protocol"));
        assertTrue(box.getJSONObject("names").containsValue("前台主机"));
        // Setting the protocol alone leaves configured false; the count step in ConfUINum is what
        // sets it.
        assertFalse(box.getBooleanValue("configured"));
        assertTrue(phone.top() instanceof ConfUINum);
    }
}
