/*
 * Checks that the home screen's state counts open DeviceUI on the matching tab and that each tab
 * lists only devices in that state. It expects one warning device, one disconnected device and two
 * normal ones, the first of which opens its H5 page.
 */
package com.f1005468593.hxs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.ui.fragment.MyDeviceFragmentTest;
import com.uzmap.pkg.openapi.ExternalActivity;

import org.junit.Test;

public class DeviceUITest extends JobTest {

    @Test
    public void eachCountOpensItsStateTabAndEachTabListsItsDevices() {
        login();
        MyDeviceFragmentTest.addDevice(phone, "58J2080012");
        MyDeviceFragmentTest.addDevice(phone, "51C2080003");
        phone.tap("dialog_negative_btn");
        phone.tap("index_ly_warn");
        String warn = phone.screen();
        // Screen text lists rows as "[n] ...", so no "[1]" means exactly one row.
        assertTrue(warn, warn.contains("[0] 58J2080012 " + phone.top().getString(R.string.device_model_warn)) && !warn.contains("[1]"));
        phone.tap("rb_device");
        String disc = phone.screen();
        assertTrue(disc, disc.contains("[0] 51C2080003 " + phone.top().getString(R.string.device_model_dis)) && !disc.contains("[1]"));
        phone.back();
        phone.tap("index_ly_nor");
        assertEquals(2, ((ViewPager) phone.find("viewpage")).getCurrentItem());
        String nor = phone.screen();
        assertTrue(nor, nor.contains("[0] S200 ") && nor.contains("[1] 门口摄像头 ") && !nor.contains("[2]"));
        // Tapping the first normal row loads the device's H5 page in ExternalActivity.
        phone.row("mydevice_list3", 0);
        assertEquals("https://h5.service.example/device/senry.html", ((ExternalActivity) phone.top()).getLoadedUrl());
    }
}
