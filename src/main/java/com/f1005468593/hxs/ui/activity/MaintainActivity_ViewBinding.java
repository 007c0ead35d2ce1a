/*
 * Wires MaintainActivity to its layout. The constructor finds each required view by id, casts it
 * to the field's type and stores it on the target. The commit view also gets a debouncing click
 * listener that forwards to onViewClicked. unbind later reverses all of this, and each instance
 * can be unbound once.
 */
package com.f1005468593.hxs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.MyToolBar;

public class MaintainActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields. It is set to null during unbind, and that null
   * is how a second unbind is detected.
   */
  private MaintainActivity target;

  /**
   * Keeps the commit view so unbind can remove its click listener after the target's fields are
   * cleared.
   */
  private View view2131624131;

  @UiThread
  public MaintainActivity_ViewBinding(MaintainActivity target) {
    // Without an explicit source view, lookups run against the activity window's decor view, so
    // the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaintainActivity_ViewBinding(final MaintainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if an id is missing from the layout or has the wrong type, and
    // the quoted field name appears in that error.
    target.llaytImmersive = Utils.findRequiredViewAsType(source, R.id.llayt_maintain_immersive, "field 'llaytImmersive'", LinearLayout.class);
    target.mtbToolbar = Utils.findRequiredViewAsType(source, R.id.mtb_maintain_toolbar, "field 'mtbToolbar'", MyToolBar.class);
    target.llaytDeviceContainer = Utils.findRequiredViewAsType(source, R.id.llayt_maintain_device_container, "field 'llaytDeviceContainer'", LinearLayout.class);
    target.elaytMainTainEmpty = Utils.findRequiredViewAsType(source, R.id.empty_maintain_empty, "field 'elaytMainTainEmpty'", EmptyLayout.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_maintain_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_maintain_company, "field 'tvCompany'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_maintain_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_maintain_phone, "field 'tvPhone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_maintain_email, "field 'tvEmail'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_maintain_address, "field 'tvAddress'", TextView.class);
    // The commit view is looked up once and used for both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.tv_maintain_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_maintain_commit, "field 'tvCommit'", TextView.class);
    view2131624131 = view;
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
    MaintainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llaytImmersive = null;
    target.mtbToolbar = null;
    target.llaytDeviceContainer = null;
    target.elaytMainTainEmpty = null;
    target.tvDeviceName = null;
    target.tvCompany = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvEmail = null;
    target.tvAddress = null;
    target.tvCommit = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131624131.setOnClickListener(null);
    view2131624131 = null;
  }
}
