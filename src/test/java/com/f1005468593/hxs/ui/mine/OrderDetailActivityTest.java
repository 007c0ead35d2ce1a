/*
 * Drives the order details screen through the simulated phone, starting from the payment screen
 * the base class leaves open with the order that order() returns. openOrder walks to the first row
 * of the order list. Each test then reads the detail fields, cancels, pays or opens the transfer
 * receipt. The checks cover the screen and the backend's own order object, which the tests also
 * edit directly to play the payment service's answer.
 */
package com.f1005468593.hxs.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.ui.fragment.pay.PayJobTest;
import com.f1005468593.hxs.ui.fragment.pay.PayUI;

import org.junit.Test;

public class OrderDetailActivityTest extends PayJobTest {

    /** From PayUI back to the "mine" tab, then my orders and the newest order. */
    private void openOrder() {
        phone.back();
        phone.back();
        phone.tap("llayt_mine_center_order_info");
        phone.row("order_list", 0);
    }

    @Test
    public void anOrderShowsItsDetails() {
        JSONObject order = order();
        openOrder();
        assertEquals(order.getString("orderNo"), text("order_detail_code"));
        assertEquals(order.getString("createTime"), text("order_detail_createtime"));
        // Unlike orderNo and createTime, which are read from the backend order, these expected
        // values are fixed by the order the base class creates, so they must change if that setup
        // changes.
        assertEquals("¥120", text("order_detail_money"));
        assertEquals("待付款", text("order_detail_status"));
        assertEquals("云盒年服务续费", text("order_detail_type"));
        assertEquals("--", text("order_detail_method"));
        assertEquals("1年", text("order_detail_years"));
        assertEquals("1", text("order_detail_nums"));
        assertEquals("56F2080006", text("dev_text"));
    }

    @Test
    public void cancellingAnUnpaidOrderReturnsToTheReloadedList() {
        JSONObject order = order();
        openOrder();
        phone.tap("order_cancle_btn");
        phone.tap("dialog_positive_btn");
        assertEquals(string(R.string.pay_order_cancle_succ), lastToast());
        // order is the backend's live object, so the cancel request's effect shows on it directly,
        // with -2 as the state the cancel leaves.
        assertEquals("-2", order.getString("orderState"));
        assertTrue(phone.top() instanceof MyOrderListActivity);
        // Back on the list, the first row carries the refused label, so the list fetched the new
        // state rather than keeping the old row.
        assertEquals(string(R.string.pay_order_refuse), text("order_status"));
    }

    @Test
    public void payingFromTheDetailsOpensPayUIAndARejectedOrderOnlyByTransfer() {
        JSONObject order = order();
        openOrder();
        phone.tap("order_pay_btn");
        assertTrue(phone.top() instanceof PayUI);
        assertEquals(order.getString("orderNo"), text("pay_ui_order_tv"));
        assertEquals(View.VISIBLE, shown(R.id.pay_method_layout));
        order.put("orderState", "0"); // the payment service rejected it
        order.put("rejectReason", "amount differs");
        // Returning to the details screen makes it fetch the order again, so the reason written
        // into the backend appears.
        phone.back();
        assertEquals("amount differs", text("refuse_reason_tv"));
        phone.tap("order_pay_btn");
        // A rejected order reopened in PayUI hides the payment method choices and the button reads
        // commit_text, leaving transfer as the only way.
        assertEquals(View.GONE, shown(R.id.pay_method_layout));
        assertEquals(string(R.string.commit_text), text("pay_btn"));
    }

    @Test
    public void theTransferReceiptOpensFromTheDetailsWithoutDelete() throws Exception {
        JSONObject order = order();
        // The receipt picked here is submitted by pay_btn, and the backend keeps its file name in
        // the order's payImageUrls.
        pickReceipt();
        phone.tap("pay_btn");
        phone.back();
        phone.tap("llayt_mine_center_order_info");
        phone.row("order_list", 0);
        phone.tap("pay_record_image");
        assertTrue(phone.top() instanceof ShowPayRecordUi);
        // The expected URL joins the local backend's port and the first stored image name, so it
        // checks that the viewer points at the backend's files path.
        assertEquals("http://127.0.0.1:" + phone.backend.port() + "/files/" + order.getJSONArray("payImageUrls").getString(0),
                phone.top().getIntent().getStringExtra("pic_url"));
        // Opened from the details, the receipt viewer hides right_btn and offers no delete.
        assertEquals(View.GONE, shown(R.id.right_btn));
        phone.back();
        assertEquals(View.VISIBLE, shown(R.id.pay_record_layout));
    }
}
