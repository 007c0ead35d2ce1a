/*
 * Connects a MyDeviceFragment to its layout. The constructor looks up four views in source by id
 * and stores each one, cast to its expected type, in a field of the fragment;
 * Utils.findRequiredViewAsType fails on a missing or mistyped view and names the field in its
 * message. unbind clears those fields and drops the target.
 */
package com.f1005468593.hxs.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.pulltorefresh.PullToRefreshLayout;
import com.tools.pulltorefresh.PullableRecyclerView;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.MyToolBar;

public class MyDeviceFragment_ViewBinding implements Unbinder {
  private MyDeviceFragment target;

  @UiThread
  public MyDeviceFragment_ViewBinding(MyDeviceFragment target, View source) {
    this.target = target;

    target.deviceToolbar = Utils.findRequiredViewAsType(source, R.id.device_toolbar, "field 'deviceToolbar'", MyToolBar.class);
    target.deviceEmptyLayout = Utils.findRequiredViewAsType(source, R.id.device_empty_layout, "field 'deviceEmptyLayout'", EmptyLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", PullableRecyclerView.class);
    target.deviceRefreshView = Utils.findRequiredViewAsType(source, R.id.device_refresh_view, "field 'deviceRefreshView'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDeviceFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceToolbar = null;
    target.deviceEmptyLayout = null;
    target.mRecyclerView = null;
    target.deviceRefreshView = null;
  }
}
