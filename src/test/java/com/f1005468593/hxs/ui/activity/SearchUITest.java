/*
 * Tests device search opened from the device list. An empty query is refused and a query with no
 * match shows the empty text. A name or part of an id finds a device, and opening the result loads
 * its web page. A long-press delete removes the device from the backend and from the results.
 */
package com.f1005468593.hxs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.ui.fragment.MyDeviceFragmentTest;
import com.uzmap.pkg.openapi.ExternalActivity;

import org.junit.Test;

public class SearchUITest extends JobTest {

    private String toast() {
        return phone.toasts().get(phone.toasts().size() - 1);
    }

    @Test
    public void devicesAreFoundByIdOrNameAndOpened() {
        login();
        MyDeviceFragmentTest.openDevices(phone);
        phone.tap("right_btn2");
        phone.tap("search_btn");
        // Searching with nothing typed gives device_data_null.
        assertEquals(phone.top().getString(R.string.device_data_null), toast());
        phone.type("seach_edit", "zzz");
        phone.tap("search_btn");
        assertEquals(phone.top().getString(R.string.device_search_no), ((android.widget.TextView) phone.find("empty_text")).getText().toString());
        phone.type("seach_edit", "门口");
        phone.tap("search_btn");
        String found = phone.screen();
        // "门口" matches only 门口摄像头, and the empty layout is gone.
        assertTrue(found, found.contains("[0] 门口摄像头 ") && !found.contains("[1]"));
        assertEquals(View.GONE, phone.top().findViewById(R.id.search_empty_layout).getVisibility());
        // Part of a box id also matches, and row 0 opens the device's H5 page.
        phone.type("seach_edit", "2080006");
        phone.tap("search_btn");
        phone.row("search_list", 0);
        assertEquals("https://h5.service.example/device/senry.html", ((ExternalActivity) phone.top()).getLoadedUrl());
    }

    @Test
    public void aFoundDeviceIsDeletedAndLeavesTheResults() {
        login();
        MyDeviceFragmentTest.openDevices(phone);
        phone.tap("right_btn2");
        phone.type("seach_edit", "2080006");
        phone.tap("search_btn");
        // A long press offers the device_remove action; confirming deletes the box in the backend
        // and drops its row.
        phone.hold("search_list", 0);
        assertEquals(phone.top().getString(R.string.device_remove), ((android.widget.TextView) phone.find("del")).getText().toString());
        phone.tap("del");
        phone.tap("dialog_positive_btn");
        assertEquals(phone.top().getString(R.string.device_del_succ), toast());
        assertFalse(phone.backend.boxes.containsKey("56F2080006"));
        assertFalse(phone.screen().contains("[0] S200 "));
    }
}
