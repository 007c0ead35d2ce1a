/*
 * Binds ShowPayRecordUi's three views by id into its fields, using the window decor view when no
 * root is given, and clears them on unbind. No click listeners are attached here, so unbind only
 * nulls fields.
 */
package com.f1005468593.hxs.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.widgets.MyToolBar;

public class ShowPayRecordUi_ViewBinding implements Unbinder {
  private ShowPayRecordUi target;

  @UiThread
  public ShowPayRecordUi_ViewBinding(ShowPayRecordUi target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowPayRecordUi_ViewBinding(ShowPayRecordUi target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.pay_ui_record_layout = Utils.findRequiredViewAsType(source, R.id.pay_ui_record_layout, "field 'pay_ui_record_layout'", LinearLayout.class);
    target.pay_ui_rocord_toolbar = Utils.findRequiredViewAsType(source, R.id.pay_ui_rocord_toolbar, "field 'pay_ui_rocord_toolbar'", MyToolBar.class);
    target.show_pay_recored = Utils.findRequiredViewAsType(source, R.id.show_pay_recored, "field 'show_pay_recored'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowPayRecordUi target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pay_ui_record_layout = null;
    target.pay_ui_rocord_toolbar = null;
    target.show_pay_recored = null;
  }
}
