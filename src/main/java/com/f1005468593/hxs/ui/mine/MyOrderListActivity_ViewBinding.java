/*
 * Fills the eight view fields of MyOrderListActivity by looking up their ids under a root view,
 * and clears them all again in unbind.
 */
package com.f1005468593.hxs.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.pulltorefresh.PullToRefreshLayout;
import com.tools.pulltorefresh.view.PullableListViewLoad;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.MyToolBar;

public class MyOrderListActivity_ViewBinding implements Unbinder {
  private MyOrderListActivity target;

  @UiThread
  public MyOrderListActivity_ViewBinding(MyOrderListActivity target) {
    // With no root given, the lookup starts from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderListActivity_ViewBinding(MyOrderListActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type; the quoted field name
    // is used in that error.
    target.order_linear = Utils.findRequiredViewAsType(source, R.id.order_linear, "field 'order_linear'", LinearLayout.class);
    target.order_toolbar = Utils.findRequiredViewAsType(source, R.id.order_toolbar, "field 'order_toolbar'", MyToolBar.class);
    target.order_empty_layout = Utils.findRequiredViewAsType(source, R.id.order_empty_layout, "field 'order_empty_layout'", EmptyLayout.class);
    target.order_refresh_view = Utils.findRequiredViewAsType(source, R.id.order_refresh_view, "field 'order_refresh_view'", PullToRefreshLayout.class);
    target.order_list = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'order_list'", PullableListViewLoad.class);
    target.order_type_sp = Utils.findRequiredViewAsType(source, R.id.order_type_sp, "field 'order_type_sp'", Spinner.class);
    target.order_status_sp = Utils.findRequiredViewAsType(source, R.id.order_status_sp, "field 'order_status_sp'", Spinner.class);
    target.order_time_sp = Utils.findRequiredViewAsType(source, R.id.order_time_sp, "field 'order_time_sp'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderListActivity target = this.target;
    // A second unbind is refused. The target is dropped before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_linear = null;
    target.order_toolbar = null;
    target.order_empty_layout = null;
    target.order_refresh_view = null;
    target.order_list = null;
    target.order_type_sp = null;
    target.order_status_sp = null;
    target.order_time_sp = null;
  }
}
