/*
 * Connects DeviceShareActivity's annotated view fields to views looked up by id under a root view,
 * and routes clicks on the commit button to onViewClicked. The one-argument constructor uses the
 * activity window's decor view as the root, so the layout must already be set. unbind reverses
 * every assignment and removes the click listener, and it may be called only once.
 */
package com.f1005468593.hxs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.widgets.MyToolBar;

public class DeviceShareActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which is how a second unbind is detected.
   */
  private DeviceShareActivity target;

  /**
   * The commit button, kept so unbind can detach its listener.
   */
  private View view2131624071;

  @UiThread
  public DeviceShareActivity_ViewBinding(DeviceShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceShareActivity_ViewBinding(final DeviceShareActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails immediately if the id is missing or the view has a different type, and the
    // description string names the field in that error.
    target.llaytImmersive = Utils.findRequiredViewAsType(source, R.id.llayt_device_share_immersive, "field 'llaytImmersive'", LinearLayout.class);
    target.mtbToolbar = Utils.findRequiredViewAsType(source, R.id.mtb_device_share_toolbar, "field 'mtbToolbar'", MyToolBar.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_share_device_name, "field 'tvDeviceName'", TextView.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.et_device_share_device_contact, "field 'etContact'", EditText.class);
    target.llaytSuccess = Utils.findRequiredViewAsType(source, R.id.llayt_device_share_success, "field 'llaytSuccess'", LinearLayout.class);
    target.tvSuccessNum = Utils.findRequiredViewAsType(source, R.id.tv_device_share_success_num, "field 'tvSuccessNum'", TextView.class);
    target.rvSuccess = Utils.findRequiredViewAsType(source, R.id.rv_device_share_success_list, "field 'rvSuccess'", RecyclerView.class);
    target.llaytError = Utils.findRequiredViewAsType(source, R.id.llayt_device_share_error, "field 'llaytError'", LinearLayout.class);
    target.tvErrorNum = Utils.findRequiredViewAsType(source, R.id.tv_device_share_error_num, "field 'tvErrorNum'", TextView.class);
    target.rvError = Utils.findRequiredViewAsType(source, R.id.rv_device_share_error_list, "field 'rvError'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_device_share_commit, "method 'onViewClicked'");
    view2131624071 = view;
    // DebouncingOnClickListener drops a rapid repeat click, so one quick double tap does not start
    // two share requests.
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
    DeviceShareActivity target = this.target;
    // A second call fails loudly instead of silently clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping references to its views after unbinding.
    target.llaytImmersive = null;
    target.mtbToolbar = null;
    target.tvDeviceName = null;
    target.etContact = null;
    target.llaytSuccess = null;
    target.tvSuccessNum = null;
    target.rvSuccess = null;
    target.llaytError = null;
    target.tvErrorNum = null;
    target.rvError = null;

    // Removing the listener breaks the link from the button back to the activity through the
    // anonymous listener.
    view2131624071.setOnClickListener(null);
    view2131624071 = null;
  }
}
