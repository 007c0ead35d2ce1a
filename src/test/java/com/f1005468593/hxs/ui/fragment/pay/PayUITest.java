/*
 * Checks PayUI after an order from the renewal centre, for each way of paying. WeChat and Alipay
 * load a payment page in a WebView, and pageGoesTo plays that page sending the WebView on to the
 * app's scheme. A bank transfer needs a receipt picture chosen through PayJobTest.pickReceipt and
 * uploads it to the backend. phone.drain returns the system events since the last drain, so each
 * test drains before the step whose events it checks. loaded is also used by other test classes to
 * wait for Glide pictures.
 */
package com.f1005468593.hxs.ui.fragment.pay;

import static com.f1005468593.hxs.ui.activity.U147ConfUITest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.ui.mine.ShowPayRecordUi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Map;

public class PayUITest extends PayJobTest {

    /** The payment page, which is the payment service's and not here, sending its WebView on to url. */
    private void pageGoesTo(String webId, String url) {
        WebView web = (WebView) phone.find(webId);
        // A dynamic proxy answers the request's calls with the Uri, so getUrl gives the target.
        // The shadow's WebViewClient then handles it as a redirect, and settle lets the resulting
        // work run.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request);
        phone.settle();
    }

    /** The view shows a picture Glide decoded (faded in over a placeholder, or squared), not a placeholder. */
    public static boolean loaded(ImageView v) {
        Drawable d = v.getDrawable();
        // In a fade, the decoded picture is layer 1.
        if (d instanceof TransitionDrawable) d = ((TransitionDrawable) d).getDrawable(1);
        return d != null && d.getCurrent() instanceof GlideBitmapDrawable;
    }

    @Test
    public void wechatOpensThePayPageWhichHandsOverToWechat() {
        JSONObject order = order();
        phone.tap("pay_ui_wepay");
        phone.tap("pay_btn");
        WebView web = (WebView) phone.find("pay_web_show");
        String host = "127.0.0.1:" + phone.backend.port();
        // The WeChat page is served by the local backend under the order's id and loaded with a
        // Referer of the same host.
        assertEquals("http://" + host + "/pay/wxpay/page/" + order.getString("id"), shadowOf(web).getLastLoadedUrl());
        assertEquals("http://" + host, shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
        // This drain clears earlier events, so the next drain holds only what the redirect
        // started.
        phone.drain();
        pageGoesTo("pay_web_show", "weixin://wap/pay?prepayid=7");
        assertTrue(phone.drain().contains("system: android.intent.action.VIEW weixin://wap/pay?prepayid=7"));
        assertTrue(phone.top() instanceof PayUI);
        // order is the backend's stored object, so it shows the state the flow set, here 1.
        assertEquals("1", order.getString("orderState"));
    }

    @Test
    public void alipayLoadsItsPageWithTheSessionAndHandsOverToAlipay() {
        JSONObject order = order();
        phone.tap("pay_ui_alipay");
        phone.tap("pay_btn");
        WebView web = (WebView) phone.find("payali_web_show");
        assertEquals("https://api.paydemo.example/pay/alipay/wap/" + order.getString("id"), shadowOf(web).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        // The Alipay page gets the session token and a 32-character sign in its headers.
        assertTrue(phone.backend.tokens.containsKey(headers.get("token")));
        assertEquals(32, headers.get("sign").length());
        phone.drain();
        pageGoesTo("payali_web_show", "alipays://platformapi/startapp?appId=9");
        assertTrue(phone.drain().contains("system: android.intent.action.VIEW alipays://platformapi/startapp?appId=9"));
    }

    @Test
    public void withoutWechatOrAlipayInstalledThePagesOfferToInstallThem() {
        order();
        // checkActivities(true) makes starting an activity fail when nothing handles the intent,
        // as on a phone without the apps.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        phone.tap("pay_ui_wepay");
        phone.tap("pay_btn");
        pageGoesTo("pay_web_show", "weixin://wap/pay?prepayid=7");
        assertEquals(string(R.string.pay_ui_weixin_uninstall), text("tv_dialog_confirm_title"));
        phone.tap("tv_dialog_confirm_cancel");
        // Cancelling the dialog and going back returns to PayUI, so Alipay can be chosen next.
        phone.back();
        phone.tap("pay_ui_alipay");
        phone.tap("pay_btn");
        pageGoesTo("payali_web_show", "alipays://platformapi/startapp?appId=9");
        assertEquals(string(R.string.pay_ui_alipay_uninstall), text("tv_dialog_confirm_title"));
    }

    @Test
    public void aBankTransferSendsTheReceiptForReview() throws Exception {
        JSONObject order = order();
        phone.tap("pay_ui_account_pay");
        assertEquals(string(R.string.pay_ui_acc_num) + "6222000000000000000", text("accout_num_tv"));
        // A transfer without a receipt is refused.
        phone.tap("pay_btn");
        assertEquals(string(R.string.pay_ui_record_tip), lastToast());
        File receipt = pickReceipt();
        phone.tap("pay_btn");
        assertEquals(string(R.string.pay_ui_account_tip), lastToast());
        assertFalse(phone.top() instanceof PayUI);
        assertEquals("2", order.getString("orderState"));
        // The file stored under the order's first image URL has the same length as the receipt
        // that was picked.
        assertEquals(receipt.length(), phone.backend.files.get(order.getJSONArray("payImageUrls").getString(0)).length);
    }

    @Test
    public void theChosenReceiptCanBePreviewedAndRemoved() throws Exception {
        order();
        pickReceipt();
        // Glide decodes off the main thread, so until polls until the picture shows.
        until(phone, () -> loaded((ImageView) phone.find("pay_record_img")));
        phone.tap("pay_record_img");
        assertTrue(phone.top() instanceof ShowPayRecordUi);
        until(phone, () -> loaded((ImageView) phone.find("show_pay_recored")));
        // On the preview, right_btn removes the receipt and returns. The add button then shows
        // again, and paying is refused once more.
        phone.tap("right_btn");
        assertTrue(phone.top() instanceof PayUI);
        assertEquals(View.VISIBLE, shown(R.id.pay_record_img_add));
        phone.tap("pay_btn");
        assertEquals(string(R.string.pay_ui_record_tip), lastToast());
    }

    @Test
    public void copyPutsTheBankDetailsOnTheClipboardAndMissingDetailsStopTheTransfer() {
        // An empty bank name is shown as "--" in the copied text and stops the transfer.
        phone.backend.world.getJSONObject("bank").put("openBank", "");
        order();
        phone.tap("pay_ui_account_pay");
        phone.tap("copy_account_btn");
        ClipboardManager clipboard = (ClipboardManager) phone.top().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text joins name, account number and bank, with three spaces between them.
        assertEquals(string(R.string.pay_ui_acc_name) + "示例科技有限公司   " + string(R.string.pay_ui_acc_num)
                + "6222000000000000000   " + string(R.string.pay_ui_acc_bank) + "--", clipboard.getText().toString());
        phone.tap("pay_btn");
        assertEquals(string(R.string.pay_account_tip), lastToast());
    }

    @Test
    public void aDeniedCameraTakesNoReceiptPhoto() {
        order();
        phone.tap("pay_ui_account_pay");
        phone.tap("pay_record_img_add");
        // del takes a photo, which needs the camera permission first.
        phone.tap("del");
        phone.permit(false);
        assertEquals(View.VISIBLE, shown(R.id.pay_record_img_add));
    }

    @Test
    public void callingForHelpAsksFirstThenDials() {
        order();
        phone.tap("pay_ui_account_pay");
        phone.tap("copy_num_btn");
        phone.tap("tv_dialog_confirm_commit");
        phone.permit(true);
        // The first round ends with the permission granted. Draining here means the check below
        // sees only the second round's events.
        phone.drain();
        phone.tap("copy_num_btn");
        phone.tap("tv_dialog_confirm_commit");
        assertTrue(phone.drain().contains("system: android.intent.action.CALL tel:13800000000"));
    }
}
