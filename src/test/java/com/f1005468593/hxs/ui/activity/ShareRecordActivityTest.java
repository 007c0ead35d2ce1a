/*
 * Checks the share-record list that right_btn opens from the share screen of box 56F2080006. The
 * list is empty before any share and has one row per friend afterwards, and a record is deleted by
 * a long press and a confirmation. The box's shares array in the backend is read to check the
 * delete, and cleared to force a failed one.
 */
package com.f1005468593.hxs.ui.activity;

import static com.f1005468593.hxs.ui.activity.DeviceShareActivityTest.FRIEND;
import static com.f1005468593.hxs.ui.activity.DeviceShareActivityTest.openShare;
import static com.f1005468593.hxs.ui.activity.DeviceShareActivityTest.share;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.f1005468593.hxs.JobTest;

import org.junit.Test;

public class ShareRecordActivityTest extends JobTest {

    private int rows() {
        return ((RecyclerView) phone.find("rv_share_record")).getAdapter().getItemCount();
    }

    @Test
    public void theRecordsListWhoTheDeviceIsSharedWith() throws Exception {
        login();
        openShare(phone, "56F2080006");
        phone.tap("right_btn");
        phone.find("elayt_share_record_empty");
        phone.back();
        share(phone, FRIEND);
        phone.tap("right_btn");
        assertTrue(phone.screen().contains("[0] 小李 " + FRIEND + " --"));
    }

    /**
     * The hold menu's item with id rename serves as the delete entry here, and
     * tv_dialog_confirm_commit confirms it.
     */
    private void delete() {
        phone.hold("rv_share_record", 0);
        phone.tap("rename");
        phone.tap("tv_dialog_confirm_commit");
    }

    @Test
    public void holdingARowDeletesTheShareOnceConfirmed() throws Exception {
        login();
        openShare(phone, "56F2080006");
        share(phone, FRIEND);
        phone.tap("right_btn");
        delete();
        phone.find("elayt_share_record_empty");
        assertTrue(phone.backend.boxes.get("56F2080006").getJSONArray("shares").isEmpty());
        phone.back();
        share(phone, FRIEND);
        phone.tap("right_btn");
        // Emptying the backend's shares array before confirming makes the delete fail: the row
        // stays and the backend's "no such share" message is toasted.
        phone.backend.boxes.get("56F2080006").getJSONArray("shares").clear();
        delete();
        assertEquals(1, rows());
        assertEquals("no such share", phone.toasts().get(phone.toasts().size() - 1));
    }
}
