/*
 * Connects MyPayListActivity's annotated fields to views found under a source view, and later
 * clears them. The one-argument constructor uses the activity window's decor view as the source,
 * so it must run after the layout is set. Each lookup is required: a missing id or a wrong type
 * fails with a message naming the field. unbind nulls every field and may run once; a second call
 * throws.
 */
package com.f1005468593.hxs.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.widgets.MyToolBar;
import com.tools.widgets.MyVievPager;

public class MyPayListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null here marks the binding as cleared.
   */
  private MyPayListActivity target;

  @UiThread
  public MyPayListActivity_ViewBinding(MyPayListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPayListActivity_ViewBinding(MyPayListActivity target, View source) {
    this.target = target;

    target.pay_linear = Utils.findRequiredViewAsType(source, R.id.pay_linear, "field 'pay_linear'", LinearLayout.class);
    target.pay_toolbar = Utils.findRequiredViewAsType(source, R.id.pay_toolbar, "field 'pay_toolbar'", MyToolBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.payviewpage, "field 'viewPager'", MyVievPager.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.pay_radio_group, "field 'radio_group'", RadioGroup.class);
    target.rb_dev = Utils.findRequiredViewAsType(source, R.id.rb_dev, "field 'rb_dev'", RadioButton.class);
    target.rb_sim = Utils.findRequiredViewAsType(source, R.id.rb_sim, "field 'rb_sim'", RadioButton.class);
    target.llayt_pay_rb_line = Utils.findRequiredViewAsType(source, R.id.llayt_pay_rb_line, "field 'llayt_pay_rb_line'", LinearLayout.class);
    // The two underline views are bound as plain View, so no type check is done for them.
    target.rb_dev_line = Utils.findRequiredView(source, R.id.rb_dev_line, "field 'rb_dev_line'");
    target.rb_sim_line = Utils.findRequiredView(source, R.id.rb_sim_line, "field 'rb_sim_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPayListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind hits the check above.
    this.target = null;

    target.pay_linear = null;
    target.pay_toolbar = null;
    target.viewPager = null;
    target.radio_group = null;
    target.rb_dev = null;
    target.rb_sim = null;
    target.llayt_pay_rb_line = null;
    target.rb_dev_line = null;
    target.rb_sim_line = null;
  }
}
