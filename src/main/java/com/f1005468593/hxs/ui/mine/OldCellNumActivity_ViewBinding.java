/*
 * Binds OldCellNumActivity's five view fields and sends clicks on the get-code and commit buttons
 * to onViewClicked. Each click handler is wrapped in a DebouncingOnClickListener, so rapid repeat
 * taps are filtered. The two button views are kept in their own fields because unbind must detach
 * their listeners as well as null the activity's fields. A binding can be cleared only once:
 * unbind throws if target is already null.
 */
package com.f1005468593.hxs.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.widgets.CountDownButton;
import com.tools.widgets.MyToolBar;

public class OldCellNumActivity_ViewBinding implements Unbinder {
  private OldCellNumActivity target;

  /**
   * These views are kept here so unbind can still reach them after the activity's fields are
   * nulled.
   */
  private View cdbtnGetCodeView;
  private View btnCommitView;

  @UiThread
  public OldCellNumActivity_ViewBinding(OldCellNumActivity target) {
    // The window's decor view is the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OldCellNumActivity_ViewBinding(final OldCellNumActivity target, View source) {
    this.target = target;

    View view;
    target.llaytImmersive = Utils.findRequiredViewAsType(source, R.id.llayt_old_cell_num_immersive, "field 'llaytImmersive'", LinearLayout.class);
    target.mtbToolbar = Utils.findRequiredViewAsType(source, R.id.mtb_old_cell_num_toolbar, "field 'mtbToolbar'", MyToolBar.class);
    target.etInputCode = Utils.findRequiredViewAsType(source, R.id.et_old_cell_num_input_code, "field 'etInputCode'", EditText.class);
    // The view is first looked up as a plain View because it both fills the field and gets the
    // listener. castView then checks that it is a CountDownButton.
    view = Utils.findRequiredView(source, R.id.cdbtn_old_cell_num_get_code, "field 'cdbtnGetCode' and method 'onViewClicked'");
    target.cdbtnGetCode = Utils.castView(view, R.id.cdbtn_old_cell_num_get_code, "field 'cdbtnGetCode'", CountDownButton.class);
    cdbtnGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the final target, so it keeps calling the activity after this
        // binding's target field is nulled; this is why unbind removes it.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_old_cell_num_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_old_cell_num_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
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
    OldCellNumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llaytImmersive = null;
    target.mtbToolbar = null;
    target.etInputCode = null;
    target.cdbtnGetCode = null;
    target.btnCommit = null;

    // Both view fields are set in the constructor, so they are non-null on the first unbind.
    // Removing the listeners ends the listeners' hold on the activity.
    cdbtnGetCodeView.setOnClickListener(null);
    cdbtnGetCodeView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
