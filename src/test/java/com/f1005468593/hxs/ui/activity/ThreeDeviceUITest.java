/*
 * Drives the third-level group screen, reached by making a subgroup inside a new top-level group
 * and opening it. Setup reuses SecondDeviceUITest's helpers and writes one deeper group straight
 * into the backend.
 */
package com.f1005468593.hxs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.R;

import org.junit.Test;

public class ThreeDeviceUITest extends JobTest {

    /** Into subgroup 货架 of 仓库, holding S200 and a group 层架 (made on the backend: no screen makes a fourth level). */
    private void openSubgroup() {
        login();
        SecondDeviceUITest.openNewGroup(phone);
        phone.tap("right_btn");
        phone.tap("add_device");
        phone.type("edit_text", "货架");
        phone.tap("right_btn");
        phone.pull("second_refresh_view", false);
        phone.row("group_name", 0);
        // In the backend's order, the second group is the new subgroup 货架, after 仓库. The clone
        // keeps its other fields, and the puts override id, name and parent so that 层架 hangs under
        // 货架 with id 9001.
        JSONObject shelf = (JSONObject) phone.backend.groups.values().toArray()[1];
        JSONObject layer = shelf.clone();
        phone.backend.groups.put("9001", layer.fluentPut("group_id", "9001").fluentPut("name", "层架").fluentPut("parent", shelf.getString("group_id")));
        // moveIn's pull brings 层架 onto the screen together with the moved device.
        SecondDeviceUITest.moveIn(phone, 0);
    }

    @Test
    public void aSubgroupShowsItsGroupsAndDevicesAndAGroupTapStaysThere() {
        openSubgroup();
        assertTrue(phone.top() instanceof ThreeDeviceUI);
        String screen = phone.screen();
        assertTrue(screen, screen.contains("\"货架\"") && screen.contains("#group_name AppCompatTextView \"层架\"\n")
                && screen.contains("#device_code AppCompatTextView \"56F2080006\"\n"));
        // This drain empties the log, so the next drain holds only what the group tap produced,
        // and that must contain no "->".
        phone.drain();
        phone.row("group_name", 0);
        assertFalse(phone.drain().contains("->"));
    }

    @Test
    public void aGroupInASubgroupIsDeletedFromItsMenu() {
        openSubgroup();
        phone.hold("group_name", 0);
        String menu = phone.screen();
        assertTrue(menu, menu.contains("#del_f AppCompatTextView \"" + phone.top().getString(R.string.device_rmgroup)) && !menu.contains("#del "));
        phone.tap("del_f");
        phone.tap("dialog_positive_btn");
        assertEquals(phone.top().getString(R.string.dev_rm_succ), phone.toasts().get(phone.toasts().size() - 1));
        assertFalse(phone.backend.groups.containsKey("9001"));
        assertFalse(phone.screen().contains("层架"));
    }
}
