/*
 * Connects the six views of the Wi-Fi setting screen to a WifiApSettingActivity's fields and
 * releases them later. The two-argument constructor looks each id up under the given root, while
 * the one-argument one uses the window's decor view. unbind clears its target reference before the
 * fields, so only the first call succeeds.
 */
package com.f1005468593.hxs.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.widgets.MyToolBar;

public class WifiApSettingActivity_ViewBinding implements Unbinder {
  private WifiApSettingActivity target;

  @UiThread
  public WifiApSettingActivity_ViewBinding(WifiApSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiApSettingActivity_ViewBinding(WifiApSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing under the root or the
    // view has another type. A layout change therefore breaks binding at once rather than failing
    // later on use.
    target.llaytImmersive = Utils.findRequiredViewAsType(source, R.id.llayt_wifiap_setting_immersive, "field 'llaytImmersive'", LinearLayout.class);
    target.mtbTopbar = Utils.findRequiredViewAsType(source, R.id.mtb_wifiap_setting_topbar, "field 'mtbTopbar'", MyToolBar.class);
    target.etAccout = Utils.findRequiredViewAsType(source, R.id.et_wifiap_setting_acount, "field 'etAccout'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_wifiap_setting_pwd, "field 'etPwd'", EditText.class);
    target.cbShowPwd = Utils.findRequiredViewAsType(source, R.id.checkbox_show_pwd, "field 'cbShowPwd'", CheckBox.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_wifiap_setting_commit, "field 'tvCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiApSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind throw instead of touching the activity
    // again.
    this.target = null;

    target.llaytImmersive = null;
    target.mtbTopbar = null;
    target.etAccout = null;
    target.etPwd = null;
    target.cbShowPwd = null;
    target.tvCommit = null;
  }
}
