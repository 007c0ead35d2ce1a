/*
 * Checks that resetting a battery box from ConfBatteryUI marks it reset in phone.backend, returns
 * to MainActivity and adds no toast.
 */
package com.f1005468593.hxs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.MainActivity;

import org.junit.Test;

public class ConfBatteryUITest extends JobTest {

    @Test
    public void aBatteryBoxIsResetWithoutShowingTheRequest() {
        login();
        ConfUITest.openNewDevice(phone, "55E2080008");
        assertTrue(phone.top() instanceof ConfBatteryUI);
        // The count is taken before the tap so that any toast showing the request body would raise
        // it.
        int toasts = phone.toasts().size();
        phone.tap("reconf_btn");
        assertTrue(phone.backend.boxes.get("55E2080008").containsKey("reset"));
        assertTrue(phone.top() instanceof MainActivity);
        assertEquals(toasts, phone.toasts().size()); // no toast of the request body
    }
}
