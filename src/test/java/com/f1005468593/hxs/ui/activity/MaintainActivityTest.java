/*
 * Tests the maintenance page opened from a device's web page through the event_showDevRepair call.
 * The page shows the device's service provider from the backend's world data. After a confirm
 * dialog that shows the number, it dials the provider's phone. The tests also cover a provider
 * with no phone and a box that is not the user's. MyDeviceFragmentTest.openDevices and row 0 open
 * the first device page before the h5 event is sent.
 */
package com.f1005468593.hxs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.ui.fragment.MyDeviceFragmentTest;

import org.junit.Test;

public class MaintainActivityTest extends JobTest {

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void theDevicePageShowsItsServiceProviderWhoIsCalledAfterConfirming() throws Exception {
        login();
        MyDeviceFragmentTest.openDevices(phone);
        phone.row("mRecyclerView", 0);
        phone.h5("event_showDevRepair", "{\"box_id\":\"56F2080006\",\"name\":\"S200\"}");
        assertTrue(phone.top() instanceof MaintainActivity);
        assertEquals("示例安防服务有限公司", text("tv_maintain_company"));
        assertEquals("李工", text("tv_maintain_name"));
        assertEquals("service@example.com", text("tv_maintain_email"));
        assertEquals("深圳市南山区服务路2号", text("tv_maintain_address"));
        phone.tap("tv_maintain_commit");
        assertEquals("13800000000", text("tv_dialog_confirm_title"));
        // Draining first clears earlier system events, so the drain after confirming holds only
        // what that tap caused.
        phone.drain();
        phone.tap("tv_dialog_confirm_commit");
        // Confirming starts a DIAL intent with a tel URI for the number shown in the dialog title.
        assertTrue(phone.drain().contains("system: android.intent.action.DIAL tel:13800000000"));
    }

    @Test
    public void aProviderWithoutAPhoneIsNotCalled() throws Exception {
        // The provider's phone is emptied in the world data before login, so the page shows the
        // unfilled string and commit opens nothing.
        phone.backend.world.getJSONObject("service").put("phone", "");
        login();
        MyDeviceFragmentTest.openDevices(phone);
        phone.row("mRecyclerView", 0);
        phone.h5("event_showDevRepair", "{\"box_id\":\"56F2080006\",\"name\":\"S200\"}");
        assertEquals(phone.top().getString(R.string.unfilled), text("tv_maintain_phone"));
        phone.tap("tv_maintain_commit");
        assertTrue(phone.top() instanceof MaintainActivity);
        // The dialog title's id is absent from the screen dump, which shows that no confirm dialog
        // was opened.
        assertFalse(phone.screen().contains("#tv_dialog_confirm_title"));
    }

    @Test
    public void aDeviceNotOfTheUserShowsTheReplysMessageAndTheEmptyView() throws Exception {
        login();
        MyDeviceFragmentTest.openDevices(phone);
        phone.row("mRecyclerView", 0);
        // 52A2080001 is not among this user's devices here, so the reply's message is toasted and
        // the empty view is made visible.
        phone.h5("event_showDevRepair", "{\"box_id\":\"52A2080001\",\"name\":\"x\"}");
        assertEquals("no such device", phone.toasts().get(phone.toasts().size() - 1));
        assertEquals(View.VISIBLE, phone.find("empty_maintain_empty").getVisibility());
    }
}
