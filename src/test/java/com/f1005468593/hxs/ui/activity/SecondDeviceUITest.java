/*
 * Drives the group screen that opens when a new top-level group is opened from the devices tab,
 * using the phone harness and its in-memory backend. openNewGroup and moveIn leave the phone on
 * that group screen, and ThreeDeviceUITest reuses both. Each test logs in and creates the group
 * first. It then checks the screen text and the backend records: subgroup parents, the user's
 * nexus map from box id to group id, and boxes or groups that are gone.
 */
package com.f1005468593.hxs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.ui.fragment.MyDeviceFragmentTest;

import host.Phone;

import org.junit.Test;

public class SecondDeviceUITest extends JobTest {

    /** From the main screen into a new top-level group; returns the group's record. */
    static JSONObject openNewGroup(Phone phone) {
        MyDeviceFragmentTest.openDevices(phone);
        MyDeviceFragmentTest.addGroup(phone, "仓库");
        phone.row("group_name", 0);
        // Takes the first group record in the backend. Right after a fresh login and one addGroup,
        // that is the only group, so callers can rely on its group_id.
        return phone.backend.groups.values().iterator().next();
    }

    /** Ticks these rows in MoveToGroupUI (from the "+" menu), moves them in and reloads by a pull. */
    static void moveIn(Phone phone, int... rows) {
        phone.tap("right_btn");
        phone.tap("add_group");
        for (int row : rows) {
            phone.row("item_checkbox", row);
        }
        phone.tap("right_btn");
        phone.pull("second_refresh_view", false);
        phone.waitSeconds(0.5);
    }

    private String toast() {
        return phone.toasts().get(phone.toasts().size() - 1);
    }

    private String nexus(String boxId) {
        // The first user's nexus object maps a box id to the group holding it. A box in no group
        // gives null, which the asserts below rely on.
        return phone.backend.users.values().iterator().next().getJSONObject("nexus").getString(boxId);
    }

    @Test
    public void aGroupShowsItsSubgroupsAndDevices() {
        login();
        JSONObject group = openNewGroup(phone);
        assertTrue(phone.top() instanceof SecondDeviceUI);
        assertEquals("仓库", ((TextView) phone.find("toolbar_title")).getText().toString());
        assertEquals(View.VISIBLE, phone.find("second_empty_layout").getVisibility());
        // In the group screen, the add_device item makes a subgroup: it opens the name editor, and
        // saving toasts rename_success.
        phone.tap("right_btn");
        phone.tap("add_device");
        phone.type("edit_text", "货架");
        phone.tap("right_btn");
        assertEquals(phone.top().getString(R.string.rename_success), toast());
        moveIn(phone, 0);
        String screen = phone.screen();
        assertTrue(screen, screen.contains("#group_name AppCompatTextView \"货架\"\n"));
        assertTrue(screen, screen.contains("#device_name AppCompatTextView \"S200\"\n"));
        for (JSONObject g : phone.backend.groups.values()) {
            // Only the subgroup 货架 points at the opened group. 仓库 keeps "-1", the parent value of
            // a top-level group.
            assertEquals(g.getString("name").equals("货架") ? group.getString("group_id") : "-1", g.getString("parent"));
        }
        phone.back();
        phone.pull("device_refresh_view", false);
        String top = phone.screen();
        // After a pull on the devices tab, the group row ends in 1, where a new empty group shows
        // 0.
        assertTrue(top, top.contains("[0] 仓库 1\n"));
    }

    @Test
    public void devicesAreMovedInFromTheTypeListFilteredByNameOrId() {
        login();
        JSONObject group = openNewGroup(phone);
        phone.tap("right_btn");
        phone.tap("add_group");
        assertTrue(phone.top() instanceof MoveToGroupUI);
        phone.tap("right_btn");
        // Confirming with nothing ticked only toasts dev_no_chose and stays in MoveToGroupUI.
        assertEquals(phone.top().getString(R.string.dev_no_chose), toast());
        phone.type("seach_ed", "5555");
        phone.tap("search_button");
        // The search for "5555" keeps the device whose id contains it, listed as row 1, while S200
        // no longer appears.
        String screen = phone.screen();
        assertTrue(screen, screen.contains("[1] 门口摄像头 555555555\n") && !screen.contains("S200"));
        phone.row("item_checkbox", 0);
        phone.tap("right_btn");
        assertEquals(phone.top().getString(R.string.dev_move_succ), toast());
        assertTrue(phone.top() instanceof SecondDeviceUI);
        // Only the ticked box joins the group; S200's box stays in none.
        assertEquals(group.getString("group_id"), nexus("555555555"));
        assertEquals(null, nexus("56F2080006"));
    }

    @Test
    public void offlineTheMoveButtonOfAnUnloadedTypeListOnlyTellsThatNoDeviceIsChosen() {
        login();
        openNewGroup(phone);
        phone.tap("right_btn");
        // Points api.base at an unreachable local port and clears the active network so the type
        // list cannot load. The property is restored right after the tap, before any assert can
        // fail.
        String base = System.getProperty("api.base");
        System.setProperty("api.base", "http://127.0.0.1:1");
        shadowOf(phone.top().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        phone.tap("add_group");
        System.setProperty("api.base", base);
        assertEquals(phone.top().getString(R.string.network), toast());
        phone.tap("right_btn");
        assertTrue(phone.top() instanceof MoveToGroupUI);
        // With the list never loaded, confirming acts as if nothing were ticked.
        assertEquals(phone.top().getString(R.string.dev_no_chose), toast());
    }

    @Test
    public void aDeviceIsRemovedFromTheGroupAndOneNoLongerInItFails() {
        login();
        openNewGroup(phone);
        moveIn(phone, 0, 1);
        // The device menu's del item reads device_rmg and only takes the box out of the group.
        phone.hold("device_code", 0);
        assertEquals(phone.top().getString(R.string.device_rmg), ((TextView) phone.find("del")).getText().toString());
        phone.tap("del");
        phone.tap("dialog_positive_btn");
        assertEquals(phone.top().getString(R.string.dev_rm_succ), toast());
        assertEquals(null, nexus("56F2080006"));
        assertFalse(phone.screen().contains("S200"));
        // Both devices were moved in, so once S200 is out, the other device takes row 0.
        phone.hold("device_code", 0);
        phone.tap("del");
        // Clearing the nexus map after the dialog opens leaves the held device in no group, so
        // confirming must report dev_rm_fail.
        phone.backend.users.values().iterator().next().getJSONObject("nexus").clear();
        phone.tap("dialog_positive_btn");
        assertEquals(phone.top().getString(R.string.dev_rm_fail), toast());
    }

    @Test
    public void aDeviceAndASubgroupAreDeletedFromTheirMenus() {
        login();
        openNewGroup(phone);
        phone.tap("right_btn");
        phone.tap("add_device");
        phone.type("edit_text", "货架");
        phone.tap("right_btn");
        moveIn(phone, 0);
        phone.hold("device_code", 0);
        // Unlike del, the device menu's del_f deletes the box itself from the backend.
        phone.tap("del_f");
        phone.tap("dialog_positive_btn");
        assertFalse(phone.backend.boxes.containsKey("56F2080006"));
        phone.hold("group_name", 0);
        String menu = phone.screen();
        // For a subgroup the menu offers only del_f, labelled device_rmgroup, and no del entry.
        assertTrue(menu, menu.contains("#del_f AppCompatTextView \"" + phone.top().getString(R.string.device_rmgroup)) && !menu.contains("#del "));
        phone.tap("del_f");
        phone.tap("dialog_positive_btn");
        assertEquals(phone.top().getString(R.string.dev_rm_succ), toast());
        // Only the opened top-level group remains, and the screen falls back to its empty layout.
        assertEquals(1, phone.backend.groups.size());
        assertEquals(View.VISIBLE, phone.find("second_empty_layout").getVisibility());
    }
}
