/*
 * Tests the message list opened from the main screen's right button. It covers messages of the
 * user's devices listed newest first, paging that reports no more data, the empty view, and
 * opening a device page from a message unless the device has expired. MyIndexFrgTest.own gives
 * devices to the user before login, so the backend returns their messages.
 */
package com.f1005468593.hxs.ui.activity;

import static com.f1005468593.hxs.ui.fragment.MyIndexFrgTest.own;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.responseModel.MsgBean;

import org.junit.Test;

public class MessageUITest extends JobTest {

    private String lastToast() {
        return phone.toasts().get(phone.toasts().size() - 1);
    }

    @Test
    public void theMessagesOfMyDevicesListNewestFirst() {
        own(phone, "52A2080001");
        login();
        phone.tap("right_btn");
        ListView list = (ListView) phone.find("msg_list");
        assertEquals(2, list.getAdapter().getCount());
        // Item 0 carries the later of the two creation times, which shows the newest-first order.
        assertEquals("2024-05-02 09:00:00", ((MsgBean) list.getAdapter().getItem(0)).getCreate_time());
        // Pulling with false keeps the count at two, so a refresh does not append duplicates;
        // pulling with true then asks for more and gets no_moredata.
        phone.pull("refresh_view", false);
        assertEquals(2, list.getAdapter().getCount());
        phone.waitSeconds(1);
        phone.pull("refresh_view", true);
        assertEquals(phone.top().getString(R.string.no_moredata), lastToast());
    }

    @Test
    public void withoutMessagesTheEmptyViewShows() {
        login();
        phone.tap("right_btn");
        assertEquals(phone.top().getString(R.string.empty_msg), ((TextView) phone.find("empty_text")).getText().toString());
    }

    @Test
    public void aMessageOpensItsDevicePageUnlessTheDeviceExpired() {
        own(phone, "52A2080001");
        own(phone, "5BE2080005");
        login();
        phone.tap("right_btn");
        // Row 0 belongs to an expired device, so only the timeout toast appears. Row 1 opens its
        // device's web page, with the box id in the h5 extra.
        phone.row("msg_list", 0);
        assertEquals(phone.top().getString(R.string.device_timeout_tip), lastToast());
        phone.row("msg_list", 1);
        TestSuperWebViewUi page = (TestSuperWebViewUi) phone.top();
        assertEquals("https://h5.service.example/device/senry.html", page.getLoadedUrl());
        assertTrue(page.getIntent().getStringExtra("h5").contains("\"box_id\":\"52A2080001\""));
    }
}
