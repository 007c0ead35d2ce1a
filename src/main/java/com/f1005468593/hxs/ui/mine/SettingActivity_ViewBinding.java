/*
 * Binds SettingActivity to its layout: it fills three plain view fields and gives four rows
 * debounced click listeners that all call onViewClicked with the tapped view. The rows are kept
 * here for unbind, which clears the activity's fields and detaches the listeners, and which throws
 * if it is run twice.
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

/**
 * Binds SettingActivity's views and routes the clicks on its four rows to onViewClicked.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Serves as the bound flag: it is set in the constructor and nulled as the first step of unbind.
   */
  private SettingActivity target;

  /**
   * These four references exist only so that unbind can detach the click listeners; the activity
   * has no fields for these rows.
   */
  private View viewTvSettingWifiSet;
  private View viewTvSettingPushSet;
  private View viewTvSettingLanguage;
  private View viewTvSettingApwifiSet;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the decor view as the search root, which works only after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field name if the id is missing from the layout
    // or the view has another type.
    target.mtbTopbar = Utils.findRequiredViewAsType(source, R.id.mtb_setting_topbar, "field 'mtbTopbar'", MyToolBar.class);
    target.llaytImmersive = Utils.findRequiredViewAsType(source, R.id.llayt_setting_immersive, "field 'llaytImmersive'", LinearLayout.class);
    target.llaytSetting = Utils.findRequiredViewAsType(source, R.id.llayt_setting, "field 'llaytSetting'", LinearLayout.class);
    // Rows bound only for clicks use the "method" description, since no field receives them.
    view = Utils.findRequiredView(source, R.id.tv_setting_wifi_set, "method 'onViewClicked'");
    viewTvSettingWifiSet = view;
    // All four rows share one handler, so onViewClicked has to branch on the id of the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_push_set, "method 'onViewClicked'");
    viewTvSettingPushSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_language, "method 'onViewClicked'");
    viewTvSettingLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_apwifi_set, "method 'onViewClicked'");
    viewTvSettingApwifiSet = view;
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
    SettingActivity target = this.target;
    // Guards against a double unbind, because the field is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtbTopbar = null;
    target.llaytImmersive = null;
    target.llaytSetting = null;

    // Detaching listeners removes the anonymous classes that keep the activity reachable from its
    // views.
    viewTvSettingWifiSet.setOnClickListener(null);
    viewTvSettingWifiSet = null;
    viewTvSettingPushSet.setOnClickListener(null);
    viewTvSettingPushSet = null;
    viewTvSettingLanguage.setOnClickListener(null);
    viewTvSettingLanguage = null;
    viewTvSettingApwifiSet.setOnClickListener(null);
    viewTvSettingApwifiSet = null;
  }
}
