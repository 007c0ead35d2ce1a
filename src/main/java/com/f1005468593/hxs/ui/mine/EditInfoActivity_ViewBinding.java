/*
 * Connects an EditInfoActivity to its layout. The one-argument constructor searches the window's
 * decor view, and the two-argument constructor looks up three views by id and stores them in the
 * activity's fields. Each lookup throws, naming the field, if the view is missing or has the wrong
 * type. unbind nulls the fields again and may run only once, because a second call finds target
 * already null and throws.
 */
package com.f1005468593.hxs.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.widgets.MyToolBar;

public class EditInfoActivity_ViewBinding implements Unbinder {
  private EditInfoActivity target;

  @UiThread
  public EditInfoActivity_ViewBinding(EditInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditInfoActivity_ViewBinding(EditInfoActivity target, View source) {
    this.target = target;

    target.llaytImmersive = Utils.findRequiredViewAsType(source, R.id.llayt_edit_info_immersive, "field 'llaytImmersive'", LinearLayout.class);
    target.mtbToolbar = Utils.findRequiredViewAsType(source, R.id.mtb_edit_info_toolbar, "field 'mtbToolbar'", MyToolBar.class);
    target.etValue = Utils.findRequiredViewAsType(source, R.id.et_edit_info_value, "field 'etValue'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llaytImmersive = null;
    target.mtbToolbar = null;
    target.etValue = null;
  }
}
