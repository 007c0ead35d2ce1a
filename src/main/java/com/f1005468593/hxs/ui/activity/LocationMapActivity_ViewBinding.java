/*
 * Connects LocationMapActivity's annotated fields and its click handler to the views of its
 * layout, and undoes that on unbind. The constructor finds each view by id under a root view,
 * stores it in the activity's field, and gives both buttons debounced listeners that call
 * onViewClicked. unbind clears those fields and listeners, and may be called only once.
 */
package com.f1005468593.hxs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.f1005468593.hxs.R;
import com.tools.widgets.MyToolBar;

public class LocationMapActivity_ViewBinding  implements Unbinder {
  private LocationMapActivity target;

  private View btnReselectView;
  private View btnContinueView;

  @UiThread
  public LocationMapActivity_ViewBinding(LocationMapActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationMapActivity_ViewBinding(final LocationMapActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or has the wrong type. The quoted text names
    // the field in that error message.
    target.llaytImmersive = Utils.findRequiredViewAsType(source, R.id.llayt_dev_location_map_immersive, "field 'llaytImmersive'", LinearLayout.class);
    target.mtbToolbar = Utils.findRequiredViewAsType(source, R.id.mtb_dev_location_map_toolbar, "field 'mtbToolbar'", MyToolBar.class);
    target.mapvLocation = Utils.findRequiredViewAsType(source, R.id.mapv_dev_location, "field 'mapvLocation'", MapView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_dev_location_map_reselect, "field 'btnReselect' and method 'onViewClicked'");
    target.btnReselect = Utils.castView(view, R.id.btn_dev_location_map_reselect, "field 'btnReselect'", Button.class);
    // Kept so unbind can detach the listener after the activity's field has been cleared.
    btnReselectView = view;
    // The debouncing listener drops clicks that arrive before an earlier click has been handled,
    // so one tap cannot start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dev_location_map_continue, "field 'btnContinue' and method 'onViewClicked'");
    target.btnContinue = Utils.castView(view, R.id.btn_dev_location_map_continue, "field 'btnContinue'", Button.class);
    btnContinueView = view;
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
    LocationMapActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llaytImmersive = null;
    target.mtbToolbar = null;
    target.mapvLocation = null;
    target.btnReselect = null;
    target.btnContinue = null;

    btnReselectView.setOnClickListener(null);
    btnReselectView = null;
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
  }
}
