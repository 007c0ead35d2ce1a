/*
 * Wires the activity's views and clicks. The constructor looks up each view under the given root,
 * stores it in the activity's fields and attaches debouncing listeners to the two buttons, both of
 * which call onViewClicked; unbind reverses all of this. The one-argument constructor uses the
 * window's decor view as the root, so it must run after the content view is set.
 */
package com.f1005468593.hxs.ui.video.activity;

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

public class ConfWifiActivity_ViewBinding implements Unbinder {
  private ConfWifiActivity target;

  /**
   * These two fields are kept only so unbind can detach the listeners that the constructor set.
   */
  private View view2131624334;
  private View view2131624335;

  @UiThread
  public ConfWifiActivity_ViewBinding(ConfWifiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfWifiActivity_ViewBinding(final ConfWifiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view is missing or has another type, and its message
    // names the field that failed.
    target.llaytImmersive = Utils.findRequiredViewAsType(source, R.id.llayt_voice_play_immersive, "field 'llaytImmersive'", LinearLayout.class);
    target.mtbToolbar = Utils.findRequiredViewAsType(source, R.id.mtb_voice_play_toolbar, "field 'mtbToolbar'", MyToolBar.class);
    target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_conf_wifi_tip_1, "field 'tvTip1'", TextView.class);
    target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_conf_wifi_tip_2, "field 'tvTip2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_conf_wifi_conf, "field 'btnConfWifi' and method 'onViewClicked'");
    target.btnConfWifi = Utils.castView(view, R.id.btn_conf_wifi_conf, "field 'btnConfWifi'", Button.class);
    view2131624334 = view;
    // DebouncingOnClickListener drops clicks that arrive just after one it has handled, which
    // limits double taps on the config button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_conf_next, "field 'btnConfNext' and method 'onViewClicked'");
    target.btnConfNext = Utils.castView(view, R.id.btn_conf_next, "field 'btnConfNext'", Button.class);
    view2131624335 = view;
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
    ConfWifiActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llaytImmersive = null;
    target.mtbToolbar = null;
    target.tvTip1 = null;
    target.tvTip2 = null;
    target.btnConfWifi = null;
    target.btnConfNext = null;

    // Removing the listeners stops the views from calling back into the activity after unbind.
    view2131624334.setOnClickListener(null);
    view2131624334 = null;
    view2131624335.setOnClickListener(null);
    view2131624335 = null;
  }
}
