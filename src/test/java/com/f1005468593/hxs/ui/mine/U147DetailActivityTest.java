/*
 * Checks the U147 unit details screen, opened from the first row of the units list after
 * U147ActivityTest's helpers log in, add the unit and open the list. It reads the name, address
 * and module fields, with each module placed in the slot matching its pass_id. It also removes a
 * module through a confirm dialog, including the case where the backend no longer holds it.
 */
package com.f1005468593.hxs.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.R;

import org.junit.Test;

public class U147DetailActivityTest extends JobTest {

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private void openUnit() {
        login();
        U147ActivityTest.addUnit(phone);
        U147ActivityTest.openUnits(phone);
        phone.row("u147_mRecyclerView", 0);
        assertTrue(phone.top() instanceof U147DetailActivity);
    }

    @Test
    public void aUnitShowsItsNameAddressAndModulesInTheirSlots() {
        openUnit();
        assertEquals("一号机", text("tv_u147_name"));
        assertEquals("深圳市福田区中心路8号", text("u147detail_dev_addr"));
        // The module with pass_id 2 lands in the second slot, and the first slot stays hidden
        // because no module has pass_id 1.
        assertEquals("58J2080011", text("u147detail_module2_text"));
        assertEquals(View.GONE, phone.top().findViewById(R.id.u147_module1_layout).getVisibility());
    }

    @Test
    public void aModuleIsRemovedAfterConfirmingAndOneGoneMeanwhileFails() {
        openUnit();
        // Emptying the backend's module list behind the open screen makes the delete name a module
        // that no longer exists, so the app must show the failure and keep the slot.
        phone.backend.units.get("59U2080007").getJSONArray("modules").clear();
        phone.tap("u147detail_module2_btn");
        phone.tap("dialog_positive_btn");
        assertEquals(phone.top().getString(R.string.device_del_fail), phone.toasts().get(phone.toasts().size() - 1));
        assertEquals(View.VISIBLE, phone.find("u147_module2_layout").getVisibility());
        phone.back();
        // Adding the unit again restores the module on the backend, and opening row 0 loads fresh
        // details.
        U147ActivityTest.addUnit(phone);
        phone.row("u147_mRecyclerView", 0);
        phone.tap("u147detail_module2_btn");
        phone.tap("dialog_positive_btn");
        assertEquals(View.GONE, phone.top().findViewById(R.id.u147_module2_layout).getVisibility());
        assertTrue(phone.backend.units.get("59U2080007").getJSONArray("modules").isEmpty());
    }
}
