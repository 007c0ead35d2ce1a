/*
 * Checks code scanning for a new box in ConfScanf: an empty list is refused, a repeated code is
 * refused, a chosen row's code is replaced by a rescan, and submitting stores the codes in order.
 */
package com.f1005468593.hxs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.MainActivity;
import com.f1005468593.hxs.R;

import org.junit.Test;

import java.util.List;

public class ConfScanfTest extends JobTest {

    private String toast() {
        List<String> toasts = phone.toasts();
        // With no toasts yet, get(-1) throws IndexOutOfBoundsException.
        return toasts.get(toasts.size() - 1);
    }

    private void scan(String code) throws Exception {
        phone.tap("btn_scanf");
        U147ConfUITest.scan(phone, code);
    }

    @Test
    public void aNewBoxGetsTheCodesOfItsDevicesScannedOnceEach() throws Exception {
        login();
        ConfUITest.openNewDevice(phone, "5GD2080004");
        assertTrue(phone.top() instanceof ConfScanf);
        phone.tap("right_btn");
        assertEquals(phone.top().getString(R.string.device_data_null), toast());
        // This first tap raises the permission prompt; after permit, scan taps btn_scanf again to
        // open the scanner.
        phone.tap("btn_scanf");
        phone.permit(true);
        scan("M-1");
        scan("M-2");
        // M-1 a second time is refused with code_scanf and not added.
        scan("M-1");
        assertEquals(phone.top().getString(R.string.code_scanf), toast());
        // Row 1 is the second entry, M-2; the next scan replaces it, so the list keeps two entries
        // and no NO.3 appears.
        phone.row("text_btn", 1);
        U147ConfUITest.scan(phone, "M-3");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("\"NO.2\"\n") && screen.contains("\"M-3\"\n") && !screen.contains("NO.3"));
        phone.tap("right_btn");
        // The backend sees M-2 replaced by M-3 in its place, not appended.
        assertEquals("[\"M-1\",\"M-3\"]", phone.backend.boxes.get("5GD2080004").getJSONArray("id_list").toJSONString());
        assertTrue(phone.top() instanceof MainActivity);
    }
}
