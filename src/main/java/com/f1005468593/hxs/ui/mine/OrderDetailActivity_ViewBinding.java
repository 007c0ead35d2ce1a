/*
 * Connects the order detail screen's view fields to their layout views and later clears them. A
 * constructor looks up each id under a root view, checks its type and assigns it to the matching
 * field of OrderDetailActivity. unbind then sets every one of those fields to null. Binding must
 * happen before unbinding, and each binding can be unbound only once.
 */
package com.f1005468593.hxs.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.widgets.MyListView;
import com.tools.widgets.MyToolBar;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The target is held until unbind; a null value afterwards marks the binding as cleared.
   */
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // This constructor uses the window's decor view as the root, so lookups search the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or wrong view type fails here with a message naming
    // the field, instead of leaving a null field to fail later.
    target.pay_detail_immersive = Utils.findRequiredViewAsType(source, R.id.pay_detail_immersive, "field 'pay_detail_immersive'", LinearLayout.class);
    target.pay_detail_topbar = Utils.findRequiredViewAsType(source, R.id.pay_detail_topbar, "field 'pay_detail_topbar'", MyToolBar.class);
    target.pay_select_layout = Utils.findRequiredViewAsType(source, R.id.pay_select_layout, "field 'pay_select_layout'", LinearLayout.class);
    target.order_cancle_btn = Utils.findRequiredViewAsType(source, R.id.order_cancle_btn, "field 'order_cancle_btn'", Button.class);
    target.order_pay_btn = Utils.findRequiredViewAsType(source, R.id.order_pay_btn, "field 'order_pay_btn'", Button.class);
    target.refuse_reason_layout = Utils.findRequiredViewAsType(source, R.id.refuse_reason_layout, "field 'refuse_reason_layout'", LinearLayout.class);
    target.refuse_reason_tv = Utils.findRequiredViewAsType(source, R.id.refuse_reason_tv, "field 'refuse_reason_tv'", TextView.class);
    target.order_detail_code = Utils.findRequiredViewAsType(source, R.id.order_detail_code, "field 'order_detail_code'", TextView.class);
    target.order_detail_createtime = Utils.findRequiredViewAsType(source, R.id.order_detail_createtime, "field 'order_detail_createtime'", TextView.class);
    target.order_detail_money = Utils.findRequiredViewAsType(source, R.id.order_detail_money, "field 'order_detail_money'", TextView.class);
    target.order_detail_status = Utils.findRequiredViewAsType(source, R.id.order_detail_status, "field 'order_detail_status'", TextView.class);
    target.pay_record_image = Utils.findRequiredViewAsType(source, R.id.pay_record_image, "field 'pay_record_image'", ImageView.class);
    target.pay_record_image1 = Utils.findRequiredViewAsType(source, R.id.pay_record_image1, "field 'pay_record_image1'", ImageView.class);
    target.pay_record_image2 = Utils.findRequiredViewAsType(source, R.id.pay_record_image2, "field 'pay_record_image2'", ImageView.class);
    target.order_detail_type = Utils.findRequiredViewAsType(source, R.id.order_detail_type, "field 'order_detail_type'", TextView.class);
    target.order_detail_method = Utils.findRequiredViewAsType(source, R.id.order_detail_method, "field 'order_detail_method'", TextView.class);
    target.order_detail_paytime = Utils.findRequiredViewAsType(source, R.id.order_detail_paytime, "field 'order_detail_paytime'", TextView.class);
    target.order_detail_years = Utils.findRequiredViewAsType(source, R.id.order_detail_years, "field 'order_detail_years'", TextView.class);
    target.order_detail_nums = Utils.findRequiredViewAsType(source, R.id.order_detail_nums, "field 'order_detail_nums'", TextView.class);
    target.dev_list = Utils.findRequiredViewAsType(source, R.id.dev_list, "field 'dev_list'", MyListView.class);
    target.pay_record_layout = Utils.findRequiredViewAsType(source, R.id.pay_record_layout, "field 'pay_record_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so after this the binding holds no
    // reference to the activity.
    this.target = null;

    // Each view field is nulled so the activity no longer refers to its views after unbinding.
    target.pay_detail_immersive = null;
    target.pay_detail_topbar = null;
    target.pay_select_layout = null;
    target.order_cancle_btn = null;
    target.order_pay_btn = null;
    target.refuse_reason_layout = null;
    target.refuse_reason_tv = null;
    target.order_detail_code = null;
    target.order_detail_createtime = null;
    target.order_detail_money = null;
    target.order_detail_status = null;
    target.pay_record_image = null;
    target.pay_record_image1 = null;
    target.pay_record_image2 = null;
    target.order_detail_type = null;
    target.order_detail_method = null;
    target.order_detail_paytime = null;
    target.order_detail_years = null;
    target.order_detail_nums = null;
    target.dev_list = null;
    target.pay_record_layout = null;
  }
}
