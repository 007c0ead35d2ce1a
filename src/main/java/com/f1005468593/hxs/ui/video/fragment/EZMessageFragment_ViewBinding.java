/*
 * Binds the fragment's three view fields to views found by id in the inflated layout. Each lookup
 * throws if the view is missing or has the wrong type. Unbind nulls the fields, which the
 * fragment's null checks rely on.
 */
package com.f1005468593.hxs.ui.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.pulltorefresh.PullToRefreshLayout;
import com.tools.pulltorefresh.view.PullableListViewLoad;
import com.tools.widgets.EmptyLayout;

public class EZMessageFragment_ViewBinding implements Unbinder {
  private EZMessageFragment target;

  @UiThread
  public EZMessageFragment_ViewBinding(EZMessageFragment target, View source) {
    this.target = target;

    target.elaytEmpty = Utils.findRequiredViewAsType(source, R.id.elayt_ezmessage_empty, "field 'elaytEmpty'", EmptyLayout.class);
    target.prlaytRefresh = Utils.findRequiredViewAsType(source, R.id.prlayt_ezmessage_refresh, "field 'prlaytRefresh'", PullToRefreshLayout.class);
    target.plvloadtEzMsg = Utils.findRequiredViewAsType(source, R.id.plvload_ezmessage, "field 'plvloadtEzMsg'", PullableListViewLoad.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EZMessageFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elaytEmpty = null;
    target.prlaytRefresh = null;
    target.plvloadtEzMsg = null;
  }
}
