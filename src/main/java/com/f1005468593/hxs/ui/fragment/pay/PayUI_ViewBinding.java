/*
 * Fills the view fields of a PayUI with views looked up by resource id, and clears them again on
 * unbind. A constructor takes either an explicit source view or the target's window decor view. It
 * then resolves each field through Butter Knife's findRequiredViewAsType, which fails with an
 * error naming the field if the id is absent or the view has another type. The binding keeps the
 * target until unbind, which may run only once and nulls every field it set.
 */
package com.f1005468593.hxs.ui.fragment.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.widgets.MyToolBar;

public class PayUI_ViewBinding implements Unbinder {
    /**
     * The bound PayUI. It is null after unbind, which is how a second unbind is detected.
     */
    private PayUI target;

    /**
     * Binds against the whole window, so every id below must already exist in the target's
     * content. Call this only after the layout has been set; otherwise the required lookups find
     * nothing and fail.
     */
    @UiThread
    public PayUI_ViewBinding(PayUI target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The target is assigned first, then the fields are resolved in order. The first missing or
     * mistyped view aborts construction, and the fields assigned before it stay set.
     */
    @UiThread
    public PayUI_ViewBinding(PayUI target, View source) {
        this.target = target;

        target.pay_ui_linear_bar = Utils.findRequiredViewAsType(source, R.id.pay_ui_linear_bar, "field 'pay_ui_linear_bar'", LinearLayout.class);
        target.pay_ui_my_toolbar = Utils.findRequiredViewAsType(source, R.id.pay_ui_my_toolbar, "field 'pay_ui_my_toolbar'", MyToolBar.class);
        // The three payment-option images are bound as plain ImageViews; no listeners are attached
        // here.
        target.pay_ui_account_pay = Utils.findRequiredViewAsType(source, R.id.pay_ui_account_pay, "field 'pay_ui_account_pay'", ImageView.class);
        target.pay_ui_alipay = Utils.findRequiredViewAsType(source, R.id.pay_ui_alipay, "field 'pay_ui_alipay'", ImageView.class);
        target.pay_ui_wepay = Utils.findRequiredViewAsType(source, R.id.pay_ui_wepay, "field 'pay_ui_wepay'", ImageView.class);
        target.pay_btn = Utils.findRequiredViewAsType(source, R.id.pay_btn, "field 'pay_btn'", Button.class);
        target.pay_acount_scroll = Utils.findRequiredViewAsType(source, R.id.pay_acount_scroll, "field 'pay_acount_scroll'", ScrollView.class);
        target.pay_record_img = Utils.findRequiredViewAsType(source, R.id.pay_record_img, "field 'pay_record_img'", ImageView.class);
        target.pay_account_book = Utils.findRequiredViewAsType(source, R.id.pay_account_book, "field 'pay_account_book'", LinearLayout.class);
        target.copy_account_btn = Utils.findRequiredViewAsType(source, R.id.copy_account_btn, "field 'copy_account_btn'", Button.class);
        target.copy_num_btn = Utils.findRequiredViewAsType(source, R.id.copy_num_btn, "field 'copy_num_btn'", Button.class);
        target.pay_record_img_add = Utils.findRequiredViewAsType(source, R.id.pay_record_img_add, "field 'pay_record_img_add'", ImageView.class);
        target.pay_ui_order_tv = Utils.findRequiredViewAsType(source, R.id.pay_ui_order_tv, "field 'pay_ui_order_tv'", TextView.class);
        target.pay_ui_order_type = Utils.findRequiredViewAsType(source, R.id.pay_ui_order_type, "field 'pay_ui_order_type'", TextView.class);
        target.pay_ui_num_tv = Utils.findRequiredViewAsType(source, R.id.pay_ui_num_tv, "field 'pay_ui_num_tv'", TextView.class);
        target.pay_ui_year_tv = Utils.findRequiredViewAsType(source, R.id.pay_ui_year_tv, "field 'pay_ui_year_tv'", TextView.class);
        target.pay_ui_money_tv = Utils.findRequiredViewAsType(source, R.id.pay_ui_money_tv, "field 'pay_ui_money_tv'", TextView.class);
        target.account_bank_tv = Utils.findRequiredViewAsType(source, R.id.account_bank_tv, "field 'account_bank_tv'", TextView.class);
        target.accout_num_tv = Utils.findRequiredViewAsType(source, R.id.accout_num_tv, "field 'accout_num_tv'", TextView.class);
        target.company_name_tv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'company_name_tv'", TextView.class);
        target.pay_method_layout = Utils.findRequiredViewAsType(source, R.id.pay_method_layout, "field 'pay_method_layout'", LinearLayout.class);
        // The seckill price text and its tip are bound alongside the normal price fields. All of
        // them are required, so the layout must contain every one of these ids even if a pair is
        // never shown.
        target.pay_ui_seckill_money_tv = Utils.findRequiredViewAsType(source, R.id.pay_ui_seckill_money_tv, "field 'pay_ui_seckill_money_tv'", TextView.class);
        target.pay_ui_seckill_money_tip = Utils.findRequiredViewAsType(source, R.id.pay_ui_seckill_money_tip, "field 'pay_ui_seckill_money_tip'", TextView.class);
        target.pay_ui_money_tip = Utils.findRequiredViewAsType(source, R.id.pay_ui_money_tip, "field 'pay_ui_money_tip'", TextView.class);
        target.pay_ui_tip = Utils.findRequiredViewAsType(source, R.id.pay_ui_tip, "field 'pay_ui_tip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayUI target = this.target;
        // A second unbind finds target already null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference to the activity first; the local copy is then used
        // to clear the fields.
        this.target = null;

        // Each field assigned in the constructor is reset here in the same order, so a field added
        // to one list must also be added to the other.
        target.pay_ui_linear_bar = null;
        target.pay_ui_my_toolbar = null;
        target.pay_ui_account_pay = null;
        target.pay_ui_alipay = null;
        target.pay_ui_wepay = null;
        target.pay_btn = null;
        target.pay_acount_scroll = null;
        target.pay_record_img = null;
        target.pay_account_book = null;
        target.copy_account_btn = null;
        target.copy_num_btn = null;
        target.pay_record_img_add = null;
        target.pay_ui_order_tv = null;
        target.pay_ui_order_type = null;
        target.pay_ui_num_tv = null;
        target.pay_ui_year_tv = null;
        target.pay_ui_money_tv = null;
        target.account_bank_tv = null;
        target.accout_num_tv = null;
        target.company_name_tv = null;
        target.pay_method_layout = null;
        target.pay_ui_seckill_money_tv = null;
        target.pay_ui_seckill_money_tip = null;
        target.pay_ui_money_tip = null;
        target.pay_ui_tip = null;
    }
}
