/*
 * Butter Knife binding for WebViewAliPayActivity. The constructor looks up the three views by id
 * in the source view and assigns them to the activity's package-visible fields, failing if any
 * view is missing or of another type. unbind sets those fields to null again.
 */
package com.f1005468593.hxs.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.widgets.MyToolBar;

public class WebViewAliPayActivity_ViewBinding implements Unbinder {
  private WebViewAliPayActivity target;

  @UiThread
  public WebViewAliPayActivity_ViewBinding(WebViewAliPayActivity target) {
    // The single-argument form binds against the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewAliPayActivity_ViewBinding(WebViewAliPayActivity target, View source) {
    this.target = target;

    target.llaytImmersive = Utils.findRequiredViewAsType(source, R.id.payali_web_immersive, "field 'llaytImmersive'", LinearLayout.class);
    target.mtbTopbar = Utils.findRequiredViewAsType(source, R.id.payali_web_topbar, "field 'mtbTopbar'", MyToolBar.class);
    target.wvShow = Utils.findRequiredViewAsType(source, R.id.payali_web_show, "field 'wvShow'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewAliPayActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llaytImmersive = null;
    target.mtbTopbar = null;
    target.wvShow = null;
  }
}
