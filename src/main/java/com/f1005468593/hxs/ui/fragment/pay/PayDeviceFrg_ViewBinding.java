/*
 * Binds the fragment's twelve view fields to views found by id in the inflated layout, and clears
 * them when unbind is called. The constructor fills the fields and unbind releases them.
 */
package com.f1005468593.hxs.ui.fragment.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.pulltorefresh.PullToRefreshLayout;
import com.tools.pulltorefresh.PullableRecyclerView;
import com.tools.widgets.AmountView;
import com.tools.widgets.EmptyLayout;

public class PayDeviceFrg_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks the bindings as cleared.
   */
  private PayDeviceFrg target;

  @UiThread
  public PayDeviceFrg_ViewBinding(PayDeviceFrg target, View source) {
    this.target = target;

    target.pay_dev_layout = Utils.findRequiredViewAsType(source, R.id.pay_dev_layout, "field 'pay_dev_layout'", EmptyLayout.class);
    target.status_sp = Utils.findRequiredViewAsType(source, R.id.status_sp, "field 'status_sp'", Spinner.class);
    target.pay_dev_refresh = Utils.findRequiredViewAsType(source, R.id.pay_dev_refresh, "field 'pay_dev_refresh'", PullToRefreshLayout.class);
    target.pay_dev_list = Utils.findRequiredViewAsType(source, R.id.pay_dev_list, "field 'pay_dev_list'", PullableRecyclerView.class);
    target.bottom_sava_layout = Utils.findRequiredViewAsType(source, R.id.bottom_sava_layout, "field 'bottom_sava_layout'", RelativeLayout.class);
    target.all_checkbox = Utils.findRequiredViewAsType(source, R.id.all_checkbox, "field 'all_checkbox'", ImageView.class);
    target.tip_num_tv = Utils.findRequiredViewAsType(source, R.id.tip_num_tv, "field 'tip_num_tv'", TextView.class);
    target.pay_btn = Utils.findRequiredViewAsType(source, R.id.pay_btn, "field 'pay_btn'", Button.class);
    target.pay_box_seach_ed = Utils.findRequiredViewAsType(source, R.id.pay_box_seach_ed, "field 'pay_box_seach_ed'", EditText.class);
    target.pay_box_search_button = Utils.findRequiredViewAsType(source, R.id.pay_box_search_button, "field 'pay_box_search_button'", Button.class);
    target.pay_dev_amount_view = Utils.findRequiredViewAsType(source, R.id.pay_dev_amount_view, "field 'pay_dev_amount_view'", AmountView.class);
    target.dev_max_num_tv = Utils.findRequiredViewAsType(source, R.id.dev_max_num_tv, "field 'dev_max_num_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDeviceFrg target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so this binding keeps no reference to the fragment once unbind
    // runs.
    this.target = null;

    // Nulling each field releases the fragment's references to views that belong to the destroyed
    // layout.
    target.pay_dev_layout = null;
    target.status_sp = null;
    target.pay_dev_refresh = null;
    target.pay_dev_list = null;
    target.bottom_sava_layout = null;
    target.all_checkbox = null;
    target.tip_num_tv = null;
    target.pay_btn = null;
    target.pay_box_seach_ed = null;
    target.pay_box_search_button = null;
    target.pay_dev_amount_view = null;
    target.dev_max_num_tv = null;
  }
}
