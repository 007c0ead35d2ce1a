/*
 * Binds the four annotated views of EZChannelActivity by id into its fields and sets them back to
 * null on unbind; the one-argument constructor searches from the window's decor view.
 */
package com.f1005468593.hxs.ui.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.MyToolBar;

public class EZChannelActivity_ViewBinding implements Unbinder {
  private EZChannelActivity target;

  @UiThread
  public EZChannelActivity_ViewBinding(EZChannelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EZChannelActivity_ViewBinding(EZChannelActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or its view has another
    // type, and names the field in the message.
    target.llaytImmersive = Utils.findRequiredViewAsType(source, R.id.llayt_ezchannel_immersive, "field 'llaytImmersive'", LinearLayout.class);
    target.mtbToolbar = Utils.findRequiredViewAsType(source, R.id.mtb_ezchannel_toolbar, "field 'mtbToolbar'", MyToolBar.class);
    target.rvCameraList = Utils.findRequiredViewAsType(source, R.id.rv_ezchannel_camera_list, "field 'rvCameraList'", RecyclerView.class);
    target.emptylaytNoData = Utils.findRequiredViewAsType(source, R.id.emptylayt_ezchannel_no_data, "field 'emptylaytNoData'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EZChannelActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llaytImmersive = null;
    target.mtbToolbar = null;
    target.rvCameraList = null;
    target.emptylaytNoData = null;
  }
}
