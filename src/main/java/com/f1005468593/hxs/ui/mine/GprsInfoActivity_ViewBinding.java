/*
 * This is the ButterKnife binder for GprsInfoActivity. The constructor looks up the four annotated
 * views by id and assigns them to the activity's fields. unbind clears those fields and can run
 * only once.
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

public class GprsInfoActivity_ViewBinding implements Unbinder {
  private GprsInfoActivity target;

  @UiThread
  public GprsInfoActivity_ViewBinding(GprsInfoActivity target) {
    // Uses the window's decor view as the root, so the content layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GprsInfoActivity_ViewBinding(GprsInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.llayt_gprs_infor = Utils.findRequiredViewAsType(source, R.id.llayt_gprs_infor, "field 'llayt_gprs_infor'", LinearLayout.class);
    target.deviceToolbar = Utils.findRequiredViewAsType(source, R.id.gprs_toolbar, "field 'deviceToolbar'", MyToolBar.class);
    target.deviceEmptyLayout = Utils.findRequiredViewAsType(source, R.id.gprs_empty_layout, "field 'deviceEmptyLayout'", EmptyLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.gprs_mRecyclerView, "field 'mRecyclerView'", PullableRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GprsInfoActivity target = this.target;
    // A second unbind throws because the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llayt_gprs_infor = null;
    target.deviceToolbar = null;
    target.deviceEmptyLayout = null;
    target.mRecyclerView = null;
  }
}
