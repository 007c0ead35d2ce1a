/*
 * Tests the list of U147 units reached from the mine tab and offers two static helpers that other
 * tests reuse. addUnit creates a unit for the signed-in account by posting to the backend, and
 * openUnits walks to the list. The tests check the empty view, the rows in the screen dump, and
 * rename and delete through a long press. They read the backend's units map to confirm each change
 * reached the server.
 */
package com.f1005468593.hxs.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.ui.activity.RenameUI;
import com.f1005468593.hxs.ui.fragment.MyPersonCenterFrgTest;

import host.Phone;

import org.junit.Test;

public class U147ActivityTest extends JobTest {

    /** Sets up the world's U147 unit for the logged-in account by the backend call U147ConfUI makes. */
    public static void addUnit(Phone phone) {
        // The body puts one module in pass slot 2; U147DetailActivityTest relies on this to find
        // it in the second module slot.
        postJson(phone, "https://api.device-cloud.example/native/device/u147/modules",
                "{\"u147_id\":\"59U2080007\",\"name4user\":\"一号机\",\"address\":\"深圳市福田区中心路8号\","
                        + "\"u147_modules\":[{\"module_id\":\"58J2080011\",\"pass_id\":2}]}");
    }

    /** From the main screen through the mine tab to the list of U147 units. */
    public static void openUnits(Phone phone) {
        MyPersonCenterFrgTest.openMine(phone);
        phone.tap("llayt_mine_center_gprs_infor");
        phone.tap("u147_linear");
        // Fails at once if the walk lands elsewhere, so callers go on from a known screen.
        assertTrue(phone.top() instanceof U147Activity);
    }

    private String toast() {
        return phone.toasts().get(phone.toasts().size() - 1);
    }

    @Test
    public void myUnitsAreListedOrTheEmptyViewShows() {
        login();
        openUnits(phone);
        assertEquals(View.VISIBLE, phone.find("u147_empty_layout").getVisibility());
        // The unit is added while the list is closed, so only reopening it loads the new unit from
        // the backend.
        phone.back();
        addUnit(phone);
        phone.tap("u147_linear");
        // The screen dump lists rows as "[index] name id\n"; the whole dump is the message printed
        // if the check fails.
        assertTrue(phone.screen(), phone.screen().contains("[0] 一号机 59U2080007\n"));
    }

    @Test
    public void aLongPressedUnitIsRenamedAndTheListReloads() {
        login();
        addUnit(phone);
        openUnits(phone);
        phone.hold("u147_mRecyclerView", 0);
        phone.tap("rename");
        assertTrue(phone.top() instanceof RenameUI);
        phone.tap("right_btn");
        // An empty name is refused with the device_data_null toast, and the rename screen stays
        // open for typing.
        assertEquals(phone.top().getString(R.string.device_data_null), toast());
        phone.type("edit_text", "二号机");
        phone.tap("right_btn");
        assertEquals("二号机", phone.backend.units.get("59U2080007").getString("name4user"));
        // Saving returns to the reloaded list, whose row 0 carries the new name.
        assertTrue(phone.screen(), phone.screen().contains("[0] 二号机 59U2080007\n"));
    }

    @Test
    public void aLongPressedUnitIsDeletedAfterConfirming() {
        login();
        addUnit(phone);
        openUnits(phone);
        phone.hold("u147_mRecyclerView", 0);
        phone.tap("del");
        phone.tap("dialog_positive_btn");
        assertEquals(phone.top().getString(R.string.device_del_succ), toast());
        assertFalse(phone.backend.units.containsKey("59U2080007"));
        assertEquals(View.VISIBLE, phone.find("u147_empty_layout").getVisibility());
        // After the reload the list is empty, so the empty view shows and no row mentions the id.
        assertFalse(phone.screen(), phone.screen().contains("59U2080007"));
    }
}
