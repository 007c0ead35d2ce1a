/*
 * Looks up ConfNetActivity's toolbar, three clickable views and immersive layout under a root
 * view, casts each one to its declared widget type and stores it in the activity's fields. The
 * three clickable views are also kept here, so unbind can detach their listeners after clearing
 * the activity's fields. Construction must come after the layout is set, and unbind may run only
 * once.
 */
package com.f1005468593.hxs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.widgets.MyToolBar;

/**
 * Binds ConfNetActivity's views and routes the clicks on the WiFi, TCP and skip choices to
 * onViewClicked.
 */
public class ConfNetActivity_ViewBinding implements Unbinder {
  private ConfNetActivity target;

  private View viewBtnConfNetWifi;
  private View viewBtnConfNetTcp;
  private View viewTvConfNetSkip;

  @UiThread
  public ConfNetActivity_ViewBinding(ConfNetActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfNetActivity_ViewBinding(final ConfNetActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, with the quoted description in its message, when the id is
    // absent from the root or the view has another type.
    target.mtbToolbar = Utils.findRequiredViewAsType(source, R.id.mtb_conf_net_toolbar, "field 'mtbToolbar'", MyToolBar.class);
    view = Utils.findRequiredView(source, R.id.btn_conf_net_wifi, "field 'btnWifi' and method 'onViewClicked'");
    target.btnWifi = Utils.castView(view, R.id.btn_conf_net_wifi, "field 'btnWifi'", Button.class);
    viewBtnConfNetWifi = view;
    // ButterKnife's debouncing listener drops a click that arrives before it re-enables itself on
    // the main thread, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_conf_net_tcp, "field 'btnTcp' and method 'onViewClicked'");
    target.btnTcp = Utils.castView(view, R.id.btn_conf_net_tcp, "field 'btnTcp'", Button.class);
    viewBtnConfNetTcp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_conf_net_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tv_conf_net_skip, "field 'tvSkip'", TextView.class);
    viewTvConfNetSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llaytImmersive = Utils.findRequiredViewAsType(source, R.id.llayt_conf_net_immersive, "field 'llaytImmersive'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfNetActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtbToolbar = null;
    target.btnWifi = null;
    target.btnTcp = null;
    target.tvSkip = null;
    target.llaytImmersive = null;

    // Each listener captures the activity, so removing it stops these views from keeping the
    // activity reachable.
    viewBtnConfNetWifi.setOnClickListener(null);
    viewBtnConfNetWifi = null;
    viewBtnConfNetTcp.setOnClickListener(null);
    viewBtnConfNetTcp = null;
    viewTvConfNetSkip.setOnClickListener(null);
    viewTvConfNetSkip = null;
  }
}
