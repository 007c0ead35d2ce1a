/*
 * Looks up WebActivity's immersive layout, toolbar and WebView under a root view into the
 * activity's fields, attaches no listeners, and nulls those fields on unbind.
 */
package com.f1005468593.hxs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.widgets.MyToolBar;

/**
 * Binds WebActivity's immersive bar, toolbar and web view.
 */
public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // The decor view is searched, so call this only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.llaytImmersive = Utils.findRequiredViewAsType(source, R.id.llayt_web_immersive, "field 'llaytImmersive'", LinearLayout.class);
    target.mtbTopbar = Utils.findRequiredViewAsType(source, R.id.mtb_web_topbar, "field 'mtbTopbar'", MyToolBar.class);
    // Throws IllegalStateException when the id is missing or the view is not a WebView.
    target.wvShow = Utils.findRequiredViewAsType(source, R.id.wv_web_show, "field 'wvShow'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llaytImmersive = null;
    target.mtbTopbar = null;
    target.wvShow = null;
  }
}
