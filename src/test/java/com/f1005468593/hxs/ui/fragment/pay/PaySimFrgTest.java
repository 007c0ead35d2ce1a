/*
 * Checks the SIM tab of the renewal centre: the listed card with its box and its period, filtering
 * by status, and a SIM renewal order that opens PayUI. The world's card expires in 25 days.
 * pay_sim_layout is VISIBLE when no card is listed.
 */
package com.f1005468593.hxs.ui.fragment.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.f1005468593.hxs.R;

import org.junit.Test;

import java.time.LocalDate;

public class PaySimFrgTest extends PayJobTest {

    @Test
    public void theSimTabListsTheCardsWithTheirPeriods() {
        mine("llayt_mine_center_pay_info");
        phone.tap("rb_sim");
        assertEquals("89860000000000000004", text("pay_sim_device_code"));
        assertEquals("56F2080006", text("pay_sim_box_id"));
        assertEquals(string(R.string.gprs_expire) + LocalDate.now().plusDays(25), text("pay_sim_end_time"));
        assertEquals(string(R.string.box_leave_time) + "25", text("pay_sim_leave_time"));
        phone.row("pay_sim_status_sp", 2); // within 7 days: none
        // No card matches, so the empty layout shows.
        assertEquals(View.VISIBLE, shown(R.id.pay_sim_layout));
        phone.row("pay_sim_status_sp", 4); // within 30 days
        assertEquals(View.GONE, shown(R.id.pay_sim_layout));
    }

    @Test
    public void aSimRenewalOrderNamesTheTickedIccids() {
        // The test starts with no cap, so ticking is refused with a cap of 0. It then restores a
        // cap of 20 and refreshes, so that the new reply's cap applies before ticking all.
        phone.backend.world.remove("max_num");
        mine("llayt_mine_center_pay_info");
        phone.tap("rb_sim");
        phone.tap("pay_sim_item_checkbox");
        assertEquals(string(R.string.dev_most_prop) + "0", lastToast());
        phone.backend.world.put("max_num", 20);
        phone.pull("pay_sim_refresh", false);
        phone.tap("pay_sim_all_checkbox");
        phone.tap("pay_sim_pay_btn");
        JSONObject order = phone.backend.orders.values().iterator().next();
        assertEquals("[\"89860000000000000004\"]", order.getJSONArray("goodsIds").toJSONString());
        // orderType is 1 for SIM renewals, where the box tests send 2.
        assertEquals("1", order.getString("orderType"));
        assertTrue(phone.top() instanceof PayUI);
        assertEquals(string(R.string.pay_ui_sim_tip), text("pay_ui_tip"));
        // One card for one year costs 60.
        assertEquals("60", text("pay_ui_money_tv"));
    }
}
