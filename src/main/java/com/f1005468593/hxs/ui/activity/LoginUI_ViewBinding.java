/*
 * Finds LoginUI's two text inputs, login button, remember image, bar layout and toolbar under a
 * root view and stores them in the activity's fields. Four views get a listener that forwards to
 * onViewClicked, including forgot password and register, which have no field, and each of those
 * four views is also kept here for unbind. unbind clears the activity's fields first and then
 * detaches the four listeners.
 */
package com.f1005468593.hxs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.widgets.MyToolBar;

/**
 * Binds LoginUI's fields and routes the clicks on forgot password, register, login and remember
 * password to onViewClicked.
 */
public class LoginUI_ViewBinding implements Unbinder {
  private LoginUI target;

  private View viewLoginFgt;
  private View viewLoginRegist;
  private View viewBtnLogin;
  private View viewLoginRemeber;

  @UiThread
  public LoginUI_ViewBinding(LoginUI target) {
    // Requires setContentView to have run already, because the lookups search the window's decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginUI_ViewBinding(final LoginUI target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another class, makes this throw IllegalStateException naming
    // username, so the layout and the field must change together.
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onViewClicked'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description names login_remember while the id is login_remeber; the description text
    // appears only in the exception when the lookup fails.
    view = Utils.findRequiredView(source, R.id.login_remeber, "field 'login_remember' and method 'onViewClicked'");
    target.login_remember = Utils.castView(view, R.id.login_remeber, "field 'login_remember'", ImageView.class);
    viewLoginRemeber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear_bar, "field 'linearLayout'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'titleBar'", MyToolBar.class);
    // Bound only for its click, so the activity gets no reference to this view and onViewClicked
    // receives it solely as its View argument.
    view = Utils.findRequiredView(source, R.id.login_fgt, "method 'onViewClicked'");
    viewLoginFgt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_regist, "method 'onViewClicked'");
    viewLoginRegist = view;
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
    LoginUI target = this.target;
    // A second call finds target null and throws, which also keeps the listener views below from
    // being nulled twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.username = null;
    target.password = null;
    target.btn_login = null;
    target.login_remember = null;
    target.linearLayout = null;
    target.titleBar = null;

    viewLoginFgt.setOnClickListener(null);
    viewLoginFgt = null;
    viewLoginRegist.setOnClickListener(null);
    viewLoginRegist = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewLoginRemeber.setOnClickListener(null);
    viewLoginRemeber = null;
  }
}
