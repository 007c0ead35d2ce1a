/*
 * Binds twelve views from the fragment's layout onto PaySimFrg's fields when constructed, and
 * nulls those fields on unbind.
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

public class PaySimFrg_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private PaySimFrg target;

  @UiThread
  public PaySimFrg_ViewBinding(PaySimFrg target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time, naming the quoted field, when the id is missing
    // from the layout or the view has another type.
    target.pay_sim_layout = Utils.findRequiredViewAsType(source, R.id.pay_sim_layout, "field 'pay_sim_layout'", EmptyLayout.class);
    target.pay_sim_status_sp = Utils.findRequiredViewAsType(source, R.id.pay_sim_status_sp, "field 'pay_sim_status_sp'", Spinner.class);
    target.pay_sim_refresh = Utils.findRequiredViewAsType(source, R.id.pay_sim_refresh, "field 'pay_sim_refresh'", PullToRefreshLayout.class);
    target.pay_sim_list = Utils.findRequiredViewAsType(source, R.id.pay_sim_list, "field 'pay_sim_list'", PullableRecyclerView.class);
    target.pay_sim_bottom_sava_layout = Utils.findRequiredViewAsType(source, R.id.pay_sim_bottom_sava_layout, "field 'pay_sim_bottom_sava_layout'", RelativeLayout.class);
    target.pay_sim_all_checkbox = Utils.findRequiredViewAsType(source, R.id.pay_sim_all_checkbox, "field 'pay_sim_all_checkbox'", ImageView.class);
    target.pay_sim_tip_num_tv = Utils.findRequiredViewAsType(source, R.id.pay_sim_tip_num_tv, "field 'pay_sim_tip_num_tv'", TextView.class);
    target.pay_sim_pay_btn = Utils.findRequiredViewAsType(source, R.id.pay_sim_pay_btn, "field 'pay_sim_pay_btn'", Button.class);
    target.pay_sim_seach_ed = Utils.findRequiredViewAsType(source, R.id.pay_sim_seach_ed, "field 'pay_sim_seach_ed'", EditText.class);
    target.pay_sim_search_button = Utils.findRequiredViewAsType(source, R.id.pay_sim_search_button, "field 'pay_sim_search_button'", Button.class);
    target.sim_max_num_tv = Utils.findRequiredViewAsType(source, R.id.sim_max_num_tv, "field 'sim_max_num_tv'", TextView.class);
    target.pay_sim_amount_view = Utils.findRequiredViewAsType(source, R.id.pay_sim_amount_view, "field 'pay_sim_amount_view'", AmountView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySimFrg target = this.target;
    // A second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views from its layout after unbind.
    target.pay_sim_layout = null;
    target.pay_sim_status_sp = null;
    target.pay_sim_refresh = null;
    target.pay_sim_list = null;
    target.pay_sim_bottom_sava_layout = null;
    target.pay_sim_all_checkbox = null;
    target.pay_sim_tip_num_tv = null;
    target.pay_sim_pay_btn = null;
    target.pay_sim_seach_ed = null;
    target.pay_sim_search_button = null;
    target.sim_max_num_tv = null;
    target.pay_sim_amount_view = null;
  }
}
