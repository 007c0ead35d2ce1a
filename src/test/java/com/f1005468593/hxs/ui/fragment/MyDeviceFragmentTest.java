/*
 * Tests the devices tab of the main screen: list rows with state and expiry, opening a device's
 * web page, and renaming or deleting devices and groups from the long-press menu. Its static
 * helpers addDevice, openDevices and addGroup serve other screen tests as entry points. Each test
 * checks the backend's boxes and groups maps alongside the screen.
 */
package com.f1005468593.hxs.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.MainActivity;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.ui.activity.RenameUI;
import com.f1005468593.hxs.ui.activity.TestSuperWebViewUi;

import host.Phone;

import org.junit.Test;

import java.time.LocalDate;

public class MyDeviceFragmentTest extends JobTest {

    /** Binds a world.json device to the logged-in account by the backend call the add screens make. */
    public static void addDevice(Phone phone, String boxId) {
        // Posts a box_id and a name both set to the box id, so the new row shows the id as its
        // name.
        postJson(phone, "https://api.vendor.example/native/device/info/", "{\"box_id\":\"" + boxId + "\",\"name\":\"" + boxId + "\"}");
    }

    /** From the main screen (its update offer put aside) to the devices tab. */
    public static void openDevices(Phone phone) {
        // The main screen opens with a dialog, and its negative button dismisses it before the tab
        // is tapped.
        phone.tap("dialog_negative_btn");
        phone.tap("rb_device");
    }

    /** Adds a top-level group through the "+" menu and RenameUI, then pulls the list (and lets it fold back). */
    public static void addGroup(Phone phone, String name) {
        phone.tap("right_btn");
        phone.tap("add_group");
        phone.type("edit_text", name);
        phone.tap("right_btn");
        // The pull makes the list show the new group, and the half-second wait follows it.
        phone.pull("device_refresh_view", false);
        phone.waitSeconds(0.5);
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private String toast() {
        return phone.toasts().get(phone.toasts().size() - 1);
    }

    @Test
    public void theListShowsEachDeviceWithItsStateAndExpiry() {
        login();
        addDevice(phone, "51C2080003");
        openDevices(phone);
        String screen = phone.screen();
        // The account starts with S200, box 56F2080006, in row 0, shown as device_model_nor.
        assertTrue(screen, screen.contains("[0] S200 " + phone.top().getString(R.string.device_model_nor) + " 56F2080006\n"));
        // The added device is listed by its id, as device_model_dis, with an expiry 12 days after
        // the day the test runs.
        assertTrue(screen, screen.contains("[2] 51C2080003 " + phone.top().getString(R.string.device_model_dis)
                + " 51C2080003 " + phone.top().getString(R.string.gprs_expire) + " " + LocalDate.now().plusDays(12) + "\n"));
    }

    @Test
    public void aTappedDeviceOpensItsPageWhichGetsTheDeviceAndSession() throws Exception {
        login();
        addDevice(phone, "5BE2080005");
        openDevices(phone);
        // Row 2 is the added 5BE2080005. Tapping it only toasts device_timeout_tip and leaves the
        // main screen on top.
        phone.row("mRecyclerView", 2);
        assertEquals(phone.top().getString(R.string.device_timeout_tip), toast());
        assertTrue(phone.top() instanceof MainActivity);
        phone.row("mRecyclerView", 0);
        TestSuperWebViewUi page = (TestSuperWebViewUi) phone.top();
        assertEquals("https://h5.service.example/device/senry.html", page.getLoadedUrl());
        // The page registers its listener and the app answers with an event. substring(13) strips
        // the "AndroidEvent " prefix (12 letters plus a space), leaving JSON with the box id and a
        // token the backend issued.
        phone.h5("api.addEventListener", null);
        phone.waitSeconds(0.25);
        String sent = page.getSentEvents().get(0);
        assertTrue(sent, sent.startsWith("AndroidEvent "));
        JSONObject h5 = JSONObject.parseObject(sent.substring(13));
        assertEquals("56F2080006", h5.getString("box_id"));
        assertTrue(phone.backend.tokens.containsKey(h5.getString("token")));
    }

    @Test
    public void aLongPressedDeviceIsRenamed() {
        login();
        openDevices(phone);
        phone.hold("mRecyclerView", 0);
        phone.tap("rename");
        assertTrue(phone.top() instanceof RenameUI);
        assertEquals("S200", text("toolbar_title"));
        // Saving with the field still empty is refused with device_data_null.
        phone.tap("right_btn");
        assertEquals(phone.top().getString(R.string.device_data_null), toast());
        phone.type("edit_text", "前门主机");
        phone.tap("right_btn");
        assertEquals(phone.top().getString(R.string.rename_success), toast());
        assertTrue(phone.top() instanceof MainActivity);
        // The new name is stored in the box's names map.
        assertTrue(phone.backend.boxes.get("56F2080006").getJSONObject("names").containsValue("前门主机"));
    }

    @Test
    public void aDeviceIsDeletedAfterConfirmingAndAGoneOneFails() {
        login();
        openDevices(phone);
        phone.hold("mRecyclerView", 0);
        phone.tap("del");
        phone.tap("dialog_positive_btn");
        assertEquals(phone.top().getString(R.string.device_del_succ), toast());
        assertFalse(phone.backend.boxes.containsKey("56F2080006"));
        assertFalse(phone.screen().contains("56F2080006"));
        // After the first delete, the other device takes row 0. Removing its box 555555555 from
        // the backend before confirming makes this delete fail.
        phone.hold("mRecyclerView", 0);
        phone.tap("del");
        phone.backend.boxes.remove("555555555");
        phone.tap("dialog_positive_btn");
        assertEquals(phone.top().getString(R.string.device_del_fail), toast());
        phone.pull("device_refresh_view", false);
        // The pull then shows an empty list, since the backend no longer holds 555555555 either.
        assertEquals(View.VISIBLE, phone.find("device_empty_layout").getVisibility());
        assertEquals(0, ((RecyclerView) phone.find("mRecyclerView")).getAdapter().getItemCount());
    }

    @Test
    public void aGroupIsAddedAtTheTopAndShownAboveTheDevices() {
        login();
        openDevices(phone);
        addGroup(phone, "仓库");
        assertEquals(phone.top().getString(R.string.rename_success), phone.toasts().get(phone.toasts().size() - 1));
        JSONObject group = phone.backend.groups.values().iterator().next();
        assertEquals("仓库", group.getString("name"));
        // A parent of "-1" marks a top-level group.
        assertEquals("-1", group.getString("parent"));
        assertTrue(phone.screen().contains("[0] 仓库 0\n"));
    }

    @Test
    public void aLongPressedGroupIsRenamedAndDeleted() {
        login();
        openDevices(phone);
        addGroup(phone, "仓库");
        phone.hold("group_name", 0);
        phone.tap("rename");
        assertEquals("仓库", text("toolbar_title"));
        // The surrounding spaces are trimmed before saving, as the stored name shows.
        phone.type("edit_text", " 库房 ");
        phone.tap("right_btn");
        assertEquals("库房", phone.backend.groups.values().iterator().next().getString("name"));
        phone.pull("device_refresh_view", false);
        phone.hold("group_name", 0);
        // For a group, the menu's del item reads device_rmgroup and deletes the group.
        assertEquals(phone.top().getString(R.string.device_rmgroup), text("del"));
        phone.tap("del");
        phone.tap("dialog_positive_btn");
        assertEquals(phone.top().getString(R.string.device_del_succ), toast());
        assertTrue(phone.backend.groups.isEmpty());
        assertFalse(phone.screen().contains("库房"));
    }
}
