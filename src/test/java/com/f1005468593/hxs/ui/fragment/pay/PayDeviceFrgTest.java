/*
 * Checks the box tab of the renewal centre, reached from the mine tab's pay row: the listed box
 * and its service period, filtering by status and search, ordering a renewal, and the cap on
 * ticked boxes. The world's box started today and has 100 days left. pay_dev_layout is VISIBLE
 * when no box is listed. Orders are read back from the backend's order map, which holds only what
 * the test created.
 */
package com.f1005468593.hxs.ui.fragment.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.f1005468593.hxs.R;

import org.junit.Test;

import java.time.LocalDate;

public class PayDeviceFrgTest extends PayJobTest {

    @Test
    public void theRenewalCentreListsTheBoxWithItsServicePeriod() {
        mine("llayt_mine_center_pay_info");
        assertEquals("56F2080006", text("pay_dev_device_code"));
        // The period runs from today to 100 days on, which agrees with the 100 days left shown
        // below.
        assertEquals(string(R.string.gprs_start) + LocalDate.now(), text("pay_dev_start_time"));
        assertEquals(string(R.string.gprs_expire) + LocalDate.now().plusDays(100), text("pay_dev_end_time"));
        assertEquals(string(R.string.box_leave_time) + "100", text("pay_dev_leave_time"));
        // The cap of 20 comes from max_num in the backend reply. No box is ticked yet.
        assertEquals(string(R.string.pay_max) + "20", text("dev_max_num_tv"));
        assertEquals(string(R.string.dev_selected) + "0", text("tip_num_tv"));
    }

    @Test
    public void statusSpinnerSearchAndPullFilterTheList() {
        mine("llayt_mine_center_pay_info");
        phone.row("status_sp", 1); // expired: the box has 100 days left
        // The box is not expired, so the list is empty and the empty layout shows.
        assertEquals(View.VISIBLE, shown(R.id.pay_dev_layout));
        phone.row("status_sp", 4); // within 30 days
        assertEquals(View.VISIBLE, shown(R.id.pay_dev_layout));
        // Status 0 puts no status filter on the list, so the box is listed again.
        phone.row("status_sp", 0);
        assertEquals(View.GONE, shown(R.id.pay_dev_layout));
        // An empty search only shows the hint toast.
        phone.tap("pay_box_search_button");
        assertEquals(string(R.string.dev_seach_hint), lastToast());
        phone.type("pay_box_seach_ed", "nothing");
        phone.tap("pay_box_search_button");
        assertEquals(View.VISIBLE, shown(R.id.pay_dev_layout));
        // A prefix of the box code matches the box.
        phone.type("pay_box_seach_ed", "56F2");
        phone.tap("pay_box_search_button");
        assertEquals(View.GONE, shown(R.id.pay_dev_layout));
        // Pulling to refresh also clears the search text.
        phone.pull("pay_dev_refresh", false);
        assertEquals("", text("pay_box_seach_ed"));
    }

    @Test
    public void aRenewalOrderForTheTickedBoxOpensPayUI() {
        mine("llayt_mine_center_pay_info");
        phone.tap("pay_dev_item_checkbox");
        // With the years field emptied, paying is refused with a toast, and no order is made.
        phone.type("et_amount", "");
        phone.tap("pay_btn");
        assertEquals(string(R.string.pay_select_year_tip), lastToast());
        // From the emptied field, two taps give 2 years, as renewYear confirms.
        phone.tap("btn_amount_increase");
        phone.tap("btn_amount_increase");
        phone.tap("pay_btn");
        // The test creates a single order, so the first value is that order.
        JSONObject order = phone.backend.orders.values().iterator().next();
        assertEquals("[\"56F2080006\"]", order.getJSONArray("goodsIds").toJSONString());
        assertEquals("2", order.getString("orderType"));
        assertEquals(2, order.getIntValue("renewYear"));
        assertTrue(phone.top() instanceof PayUI);
        assertEquals(order.getString("orderNo"), text("pay_ui_order_tv"));
        assertEquals("2", text("pay_ui_year_tv"));
        // Two years for one box cost 240, which is 120 a year.
        assertEquals("240", text("pay_ui_money_tv"));
    }

    @Test
    public void tickingIsCappedByMaxNumAlsoWhenTheReplyLacksIt() {
        // Without max_num in the reply the cap is 0. Ticking one box is then refused, and ticking
        // all still ticks none.
        phone.backend.world.remove("max_num");
        mine("llayt_mine_center_pay_info");
        phone.tap("pay_dev_item_checkbox");
        assertEquals(string(R.string.dev_most_prop) + "0", lastToast());
        phone.tap("all_checkbox");
        assertEquals(string(R.string.dev_most_tip) + "0", text("tip_num_tv"));
        // With nothing ticked, the pay button stays disabled.
        assertFalse(phone.find("pay_btn").isEnabled());
    }
}
