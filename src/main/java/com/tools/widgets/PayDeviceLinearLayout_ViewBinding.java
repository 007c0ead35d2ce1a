/*
 * Binds seven child views of a PayDeviceLinearLayout to its fields by resource id, then clears
 * them again. The constructor looks up each id under the source view and casts it to ImageView or
 * TextView, and any view that is missing makes the lookup fail. unbind nulls every field and the
 * stored target, so a second unbind throws.
 */
package com.tools.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiull.server.R;

public class PayDeviceLinearLayout_ViewBinding implements Unbinder {
  private PayDeviceLinearLayout target;

  @UiThread
  public PayDeviceLinearLayout_ViewBinding(PayDeviceLinearLayout target) {
    // The one-argument form searches the target's own view tree, so the layout must already hold
    // these children when it is called.
    this(target, target);
  }

  @UiThread
  public PayDeviceLinearLayout_ViewBinding(PayDeviceLinearLayout target, View source) {
    this.target = target;

    target.pay_dev_mydevice_icon = Utils.findRequiredViewAsType(source, R.id.pay_dev_mydevice_icon, "field 'pay_dev_mydevice_icon'", ImageView.class);
    target.pay_dev_device_name = Utils.findRequiredViewAsType(source, R.id.pay_dev_device_name, "field 'pay_dev_device_name'", TextView.class);
    target.pay_dev_leave_time = Utils.findRequiredViewAsType(source, R.id.pay_dev_leave_time, "field 'pay_dev_leave_time'", TextView.class);
    target.pay_dev_start_time = Utils.findRequiredViewAsType(source, R.id.pay_dev_start_time, "field 'pay_dev_start_time'", TextView.class);
    target.pay_dev_end_time = Utils.findRequiredViewAsType(source, R.id.pay_dev_end_time, "field 'pay_dev_end_time'", TextView.class);
    target.pay_dev_device_code = Utils.findRequiredViewAsType(source, R.id.pay_dev_device_code, "field 'pay_dev_device_code'", TextView.class);
    target.pay_dev_status = Utils.findRequiredViewAsType(source, R.id.pay_dev_status, "field 'pay_dev_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDeviceLinearLayout target = this.target;
    // The stored target also serves as the bound flag: it is null after the first unbind, so a
    // repeated call stops here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seven fields are set back to null in the same order they were bound, so none of them
    // keeps a view once unbind returns.
    target.pay_dev_mydevice_icon = null;
    target.pay_dev_device_name = null;
    target.pay_dev_leave_time = null;
    target.pay_dev_start_time = null;
    target.pay_dev_end_time = null;
    target.pay_dev_device_code = null;
    target.pay_dev_status = null;
  }
}
