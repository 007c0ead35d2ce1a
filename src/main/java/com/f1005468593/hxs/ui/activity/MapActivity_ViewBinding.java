/*
 * Finds MapActivity's toolbar, map view, address text, address layout, detail input and immersive
 * layout under a root view and assigns them to the activity's fields. The address text and the
 * confirm button forward clicks to onViewClicked, and both are held here so that unbind can remove
 * those listeners. The confirm button gets no field in the activity.
 */
package com.f1005468593.hxs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.amap.api.maps.MapView;
import com.tools.widgets.MyToolBar;

/**
 * Binds MapActivity's views and routes the clicks on the address and the confirm button to
 * onViewClicked.
 */
public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  private View viewTvMapAddress;
  private View viewBtnMapAddressConfirm;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    // Searches the decor view, so this form works only once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    target.mtbToolbar = Utils.findRequiredViewAsType(source, R.id.mtb_map_toolbar, "field 'mtbToolbar'", MyToolBar.class);
    target.mapvMap = Utils.findRequiredViewAsType(source, R.id.mapv_map, "field 'mapvMap'", MapView.class);
    view = Utils.findRequiredView(source, R.id.tv_map_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_map_address, "field 'tvAddress'", TextView.class);
    viewTvMapAddress = view;
    // Debounced: a click that arrives before the listener re-enables itself on the main thread is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llaytAddress = Utils.findRequiredViewAsType(source, R.id.llayt_map_address, "field 'llaytAddress'", LinearLayout.class);
    target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_map_address_detail, "field 'etAddressDetail'", EditText.class);
    target.llaytImmersive = Utils.findRequiredViewAsType(source, R.id.llayt_map_immersive, "field 'llaytImmersive'", LinearLayout.class);
    // Only the listener is attached here, so onViewClicked receives the button solely as its View
    // argument.
    view = Utils.findRequiredView(source, R.id.btn_map_address_confirm, "method 'onViewClicked'");
    viewBtnMapAddressConfirm = view;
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
    MapActivity target = this.target;
    // Throws if unbind already ran; target is cleared before the fields so that this guard holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtbToolbar = null;
    target.mapvMap = null;
    target.tvAddress = null;
    target.llaytAddress = null;
    target.etAddressDetail = null;
    target.llaytImmersive = null;

    // Removing the listeners drops the anonymous listeners that capture the activity.
    viewTvMapAddress.setOnClickListener(null);
    viewTvMapAddress = null;
    viewBtnMapAddressConfirm.setOnClickListener(null);
    viewBtnMapAddressConfirm = null;
  }
}
