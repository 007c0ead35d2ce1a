/*
 * Wires a ResetPwdActivity to its layout. The constructor looks up each view by id, stores it in
 * the activity's fields, and routes clicks on the get-code button and the commit text to the
 * activity's onViewClicked. unbind reverses all of it. The binding keeps its own references to the
 * two clickable views, so unbind can still detach their listeners after the activity fields are
 * cleared.
 */
package com.f1005468593.hxs.ui.mine;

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
import com.tools.widgets.CountDownButton;
import com.tools.widgets.MyToolBar;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  private View cdbtnGetCodeView;

  private View tvCommitView;

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    // Binding against the window's decor view lets the lookups reach any view in the activity's
    // whole content tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    target.llaytImmersive = Utils.findRequiredViewAsType(source, R.id.llayt_reset_pwd_immersive, "field 'llaytImmersive'", LinearLayout.class);
    target.mtbTopbar = Utils.findRequiredViewAsType(source, R.id.mtb_reset_pwd_topbar, "field 'mtbTopbar'", MyToolBar.class);
    target.etMob = Utils.findRequiredViewAsType(source, R.id.et_reset_pwd_mob, "field 'etMob'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_reset_pwd_code, "field 'etCode'", EditText.class);
    // The view is fetched once as a plain View, so the same reference serves both the typed field
    // and the listener registration. A missing id throws, and the message names both the field and
    // the method.
    View view = Utils.findRequiredView(source, R.id.cdbtn_reset_pwd_get_code, "field 'cdbtnGetCode' and method 'onViewClicked'");
    target.cdbtnGetCode = Utils.castView(view, R.id.cdbtn_reset_pwd_get_code, "field 'cdbtnGetCode'", CountDownButton.class);
    cdbtnGetCodeView = view;
    // The debouncing listener drops taps that arrive while an earlier click is still being
    // handled, so a rapid double tap reaches onViewClicked once. Both listeners pass the clicked
    // view, so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_reset_pwd_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_reset_pwd_confirm_pwd, "field 'etConfirmPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_reset_pwd_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_reset_pwd_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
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
    ResetPwdActivity target = this.target;
    // A second call to unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llaytImmersive = null;
    target.mtbTopbar = null;
    target.etMob = null;
    target.etCode = null;
    target.cdbtnGetCode = null;
    target.etNewPwd = null;
    target.etConfirmPwd = null;
    target.tvCommit = null;

    // The listeners are removed so these views no longer hold anonymous classes that reference the
    // activity.
    cdbtnGetCodeView.setOnClickListener(null);
    cdbtnGetCodeView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
