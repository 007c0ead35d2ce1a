/*
 * Wires a Find2FindActivity to its layout. It stores four views into the activity's fields and
 * routes clicks on the gprs and u147 rows to onViewClicked through debouncing listeners. The
 * one-argument constructor searches the window's decor view. Lookups throw, naming the field, if a
 * view is missing or has the wrong type. unbind clears fields and listeners once and throws on a
 * second call.
 */
package com.f1005468593.hxs.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.widgets.MyToolBar;

public class Find2FindActivity_ViewBinding implements Unbinder {
  private Find2FindActivity target;

  /**
   * Held only so unbind can remove the click listeners from these rows.
   */
  private View viewGprsLinear;
  private View viewU147Linear;

  @UiThread
  public Find2FindActivity_ViewBinding(Find2FindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Find2FindActivity_ViewBinding(final Find2FindActivity target, View source) {
    this.target = target;

    // Found untyped first, so the view can be cast into llaytSetting and also receive the click
    // listener.
    View view = Utils.findRequiredView(source, R.id.gprs_linear, "field 'llaytSetting' and method 'onViewClicked'");
    target.llaytSetting = Utils.castView(view, R.id.gprs_linear, "field 'llaytSetting'", LinearLayout.class);
    viewGprsLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llaytImmersive = Utils.findRequiredViewAsType(source, R.id.f2f_linear, "field 'llaytImmersive'", LinearLayout.class);
    target.mtbTopbar = Utils.findRequiredViewAsType(source, R.id.f2f_toolbar, "field 'mtbTopbar'", MyToolBar.class);
    view = Utils.findRequiredView(source, R.id.u147_linear, "field 'u147_linear' and method 'onViewClicked'");
    target.u147_linear = Utils.castView(view, R.id.u147_linear, "field 'u147_linear'", LinearLayout.class);
    viewU147Linear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Find2FindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llaytSetting = null;
    target.llaytImmersive = null;
    target.mtbTopbar = null;
    target.u147_linear = null;

    // Detaching the listeners stops a late tap from reaching an activity whose fields are already
    // null.
    viewGprsLinear.setOnClickListener(null);
    viewGprsLinear = null;
    viewU147Linear.setOnClickListener(null);
    viewU147Linear = null;
  }
}
