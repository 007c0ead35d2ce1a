/*
 * Binds U147Activity's toolbar, immersive strip, empty layout and pullable RecyclerView by id, and
 * clears those four fields on unbind. The activity attaches its own listeners to these views, so
 * unbind has no listeners to remove.
 */
package com.f1005468593.hxs.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.pulltorefresh.PullableRecyclerView;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.MyToolBar;

public class U147Activity_ViewBinding implements Unbinder {
  private U147Activity target;

  @UiThread
  public U147Activity_ViewBinding(U147Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public U147Activity_ViewBinding(U147Activity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view has another type, and the
    // message names the field.
    target.llayt_u147_infor = Utils.findRequiredViewAsType(source, R.id.llayt_u147_infor, "field 'llayt_u147_infor'", LinearLayout.class);
    target.u147_toolbar = Utils.findRequiredViewAsType(source, R.id.u147_toolbar, "field 'u147_toolbar'", MyToolBar.class);
    target.u147_empty_layout = Utils.findRequiredViewAsType(source, R.id.u147_empty_layout, "field 'u147_empty_layout'", EmptyLayout.class);
    target.u147_mRecyclerView = Utils.findRequiredViewAsType(source, R.id.u147_mRecyclerView, "field 'u147_mRecyclerView'", PullableRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    U147Activity target = this.target;
    // Guards against a second unbind; the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llayt_u147_infor = null;
    target.u147_toolbar = null;
    target.u147_empty_layout = null;
    target.u147_mRecyclerView = null;
  }
}
