/*
 * Checks typed device codes on the input screen reached from the scanner. Blank and badly formed
 * codes are refused. A valid code is trimmed, upper-cased and looked up, then passed on with its
 * id and protocol to MapActivity, or, inside a unit's scanner, to ProtocolUI as a module.
 */
package com.f1005468593.hxs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.AddDeviceBean;

import org.junit.Test;

import java.util.List;

public class InputCodeUITest extends JobTest {

    private String toast() {
        List<String> toasts = phone.toasts();
        return toasts.get(toasts.size() - 1);
    }

    @Test
    public void aTypedCodeIsCheckedLookedUpAndSentOnWithItsId() {
        login();
        U147ConfUITest.openScanner(phone);
        phone.tap("input_img");
        phone.tap("code_add");
        assertEquals(phone.top().getString(R.string.device_data_null), toast());
        phone.type("code_edit", "12345");
        phone.tap("code_add");
        // 12345 is refused as a bad format with scan_reg.
        assertEquals(phone.top().getString(R.string.scan_reg), toast());
        // Spaces and lower case are accepted; the id arrives trimmed and in upper case.
        phone.type("code_edit", " 5be2080005 ");
        phone.tap("code_add");
        assertTrue(phone.top() instanceof MapActivity);
        assertEquals("5BE2080005", phone.top().getIntent().getStringExtra("deviceId"));
        assertEquals("T4", phone.top().getIntent().getStringExtra("tran_flag"));
        AddDeviceBean box = phone.top().getIntent().getParcelableExtra("data");
        // The protocol comes from the lookup, not from anything typed.
        assertEquals("P008-D007-B0000-S008", box.getProtocol());
    }

    @Test
    public void aModuleCodeTypedInAUnitsScannerGoesToTheProtocol() throws Exception {
        login();
        U147ConfUITest.openScanner(phone);
        U147ConfUITest.scan(phone, "59U2080007");
        // Choosing module 1 of the scanned unit sends the next typed code to ProtocolUI as a
        // module, along with an Address extra.
        phone.tap("u147_module1_btn");
        phone.tap("input_img");
        phone.type("code_edit", "58j2080011");
        phone.tap("code_add");
        assertTrue(phone.top() instanceof ProtocolUI);
        assertEquals("is_module", phone.top().getIntent().getStringExtra("module"));
        assertEquals("58J2080011", phone.top().getIntent().getStringExtra("deviceId"));
        assertEquals("深圳市福田区中心路8号", phone.top().getIntent().getStringExtra("Address"));
    }
}
