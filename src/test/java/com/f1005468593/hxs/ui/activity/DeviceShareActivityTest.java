/*
 * Checks DeviceShareActivity, reached through an H5 share event. Sharing to a registered account
 * makes the device appear in that account's list after logging in as it, and each failure shows
 * its reason. openShare and share are package-level so other tests can reuse them, and row reads
 * list rows by binding them directly rather than from the screen.
 */
package com.f1005468593.hxs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.R;

import host.Phone;

import org.junit.Test;

public class DeviceShareActivityTest extends JobTest {

    /** world.json's second service account */
    static final String FRIEND = "13912340009";

    /** From the main screen to the share screen of the S200, as its H5 page's share button does. */
    static void openShare(Phone phone, String boxId) throws Exception {
        // The dialog after login is dismissed and the first device row opened, so the H5 page is
        // on top when its share event is sent with box_id and name.
        phone.tap("dialog_negative_btn");
        phone.tap("rb_device");
        phone.row("mRecyclerView", 0);
        phone.h5("event_showDevShare", "{\"box_id\":\"" + boxId + "\",\"name\":\"S200\"}");
    }

    static void share(Phone phone, String contacts) {
        phone.type("et_device_share_device_contact", contacts);
        phone.tap("tv_device_share_commit");
    }

    @SuppressWarnings("unchecked")
    private String row(String list, int n, int id) {
        RecyclerView r = (RecyclerView) phone.find(list);
        // A fresh holder of view type 0 is bound at position n, so the text comes from the
        // adapter's data even for rows not laid out; every row is read as view type 0.
        RecyclerView.ViewHolder h = r.getAdapter().createViewHolder(r, 0);
        r.getAdapter().bindViewHolder(h, n);
        return ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    private String lastToast() {
        return phone.toasts().get(phone.toasts().size() - 1);
    }

    @Test
    public void aSharedDeviceShowsInTheOtherAccountsList() throws Exception {
        login();
        openShare(phone, "56F2080006");
        share(phone, FRIEND);
        assertEquals(FRIEND, row("rv_device_share_success_list", 0, R.id.tv_item_share_result_account));
        phone.back();
        phone.back();
        phone.tap("rb_my");
        // right_btn on the mine tab plus the confirm dialog log the first account out, leading
        // back to the login fields typed into below.
        phone.tap("right_btn");
        phone.tap("tv_dialog_confirm_commit");
        phone.waitSeconds(3);
        phone.type("username", FRIEND);
        phone.type("password", "pass1234");
        phone.tap("btn_login");
        phone.tap("dialog_negative_btn");
        phone.tap("rb_device");
        // The shared device shows in the second account's list with its name, state and id.
        assertTrue(phone.screen().contains("S200 Normal 56F2080006"));
    }

    @Test
    public void eachAccountGetsItsReasonAndTheWholeShareItsMessage() throws Exception {
        login();
        openShare(phone, "56F2080006");
        share(phone, "");
        assertEquals(phone.top().getString(R.string.please_input_content), lastToast());
        // Shared once to FRIEND first, so FRIEND in the next batch is already a share and gets its
        // own reason.
        share(phone, FRIEND);
        share(phone, "13800000001 elsewhere@example.com 13900000000 " + FRIEND);
        // Reasons follow the order the contacts were typed: the logged-in account itself, an email
        // address, an unregistered number and FRIEND again; row i of the error list matches
        // contact i.
        int[] reasons = {R.string.account_no_register_0, R.string.account_no_register_33,
                R.string.account_no_register_4, R.string.account_no_register_1};
        for (int i = 0; i < reasons.length; i++) {
            assertEquals(phone.top().getString(reasons[i]), row("rv_device_share_error_list", i, R.id.tv_item_share_result_msg));
        }
        // No contact succeeded, so the success section stays hidden.
        assertEquals(View.GONE, phone.top().findViewById(R.id.llayt_device_share_success).getVisibility());
        share(phone, "a b c d e");
        // Four contacts were processed above but five are refused, so the limit is four.
        assertEquals(phone.top().getString(R.string.share_person_num_overrun), lastToast());
        phone.back();
        // back leaves the share screen for the H5 page, which then sends a share event for a box
        // this account may not share.
        phone.h5("event_showDevShare", "{\"box_id\":\"52A2080001\",\"name\":\"S200\"}");
        share(phone, FRIEND);
        assertEquals(phone.top().getString(R.string.no_jurisdiction), lastToast());
    }
}
