/*
 * Checks the order list behind the mine tab: the row of each order, the type, time and status
 * filters, and paging. Each test makes a box order through PayJobTest.order and adds copies of it
 * straight into the backend's order map. openOrders then leaves PayUI for the list. rows counts
 * the adapter's items.
 */
package com.f1005468593.hxs.ui.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.ui.fragment.pay.PayJobTest;

import org.junit.Test;

import java.time.LocalDate;

public class MyOrderListActivityTest extends PayJobTest {

    private int rows() {
        ListAdapter adapter = ((ListView) phone.find("order_list")).getAdapter();
        // Before any load the list has no adapter, which counts as no rows.
        return adapter == null ? 0 : adapter.getCount();
    }

    /** An earlier order of the account, like the given one. */
    private JSONObject copy(JSONObject order, String id) {
        // JSONObject(true) keeps the order of keys. The copy is stored in the backend under its
        // new id.
        JSONObject copy = new JSONObject(true);
        copy.putAll(order);
        copy.put("id", id);
        phone.backend.orders.put(id, copy);
        return copy;
    }

    /** From PayUI back to the "mine" tab, then into my orders. */
    private void openOrders() {
        // Two backs leave PayUI and the renewal centre, landing on the mine tab.
        phone.back();
        phone.back();
        phone.tap("llayt_mine_center_order_info");
    }

    @Test
    public void myOrdersListEachOrderWithItsStatus() {
        order();
        openOrders();
        assertEquals(1, rows());
        assertEquals("云盒年服务续费", text("order_type"));
        assertEquals("¥120", text("order_money"));
        assertEquals(string(R.string.pay_order_no_pay), text("order_status"));
    }

    @Test
    public void typeTimeAndStatusSpinnersFilterTheOrders() {
        JSONObject box = order();
        copy(box, "sim").fluentPut("orderType", "1").put("orderType_dictValue", "SIM卡年流量续费");
        // An order created ten days ago falls outside a week but within a month.
        copy(box, "old").put("createTime", LocalDate.now().minusDays(10) + " 08:00:00");
        openOrders();
        assertEquals(3, rows());
        phone.row("order_type_sp", 1); // SIM renewals
        assertEquals(1, rows());
        assertEquals("SIM卡年流量续费", text("order_type"));
        phone.row("order_type_sp", 0);
        phone.row("order_time_sp", 1); // within a week
        assertEquals(2, rows());
        phone.row("order_time_sp", 2); // within a month
        assertEquals(3, rows());
        // None of the 3 orders is cancelled, so the empty view shows.
        phone.row("order_status_sp", 7); // cancelled
        assertEquals(View.VISIBLE, shown(R.id.order_empty_layout));
    }

    @Test
    public void ordersComeInPagesOfFifteenAndPullingUpLoadsTheNext() {
        JSONObject box = order();
        // The 16 copies and the first order make 17: one page of 15, then 2 more.
        for (int i = 0; i < 16; i++) {
            copy(box, "p" + i);
        }
        openOrders();
        assertEquals(15, rows());
        phone.pull("order_refresh_view", true);
        assertEquals(17, rows());
        phone.waitSeconds(1); // the "loaded" mark goes
        // Pulling down reloads from the first page, giving 15 rows again.
        phone.pull("order_refresh_view", false);
        assertEquals(15, rows());
    }
}
