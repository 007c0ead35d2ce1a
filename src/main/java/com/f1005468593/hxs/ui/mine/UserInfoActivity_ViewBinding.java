/*
 * Binds UserInfoActivity to its layout in two groups. Eleven field bindings fill the immersive
 * layout, the toolbar and nine text views. Then nine row views, found by ids separate from those
 * text views, get debounced click listeners that all forward to onViewClicked. The row views are
 * stored here because the activity has no fields for them, and unbind needs them to remove their
 * listeners. unbind clears everything in the same two groups and throws if it is called a second
 * time.
 */
package com.f1005468593.hxs.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.widgets.MyToolBar;

/**
 * Binds UserInfoActivity's views and routes the clicks on the nine info rows to onViewClicked.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while bound, so unbind tests it to detect a repeated call.
   */
  private UserInfoActivity target;

  /**
   * One saved reference per clickable row, matched one to one with the listener calls in the
   * constructor and the removals in unbind.
   */
  private View viewLlaytUserInfoNick;
  private View viewLlaytUserInfoName;
  private View viewLlaytUserInfoPhoneNum;
  private View viewLlaytUserInfoEmail;
  private View viewLlaytUserInfoPassword;
  private View viewLlaytUserInfoCompany;
  private View viewLlaytUserInfoIndustry;
  private View viewLlaytUserInfoAddress;
  private View viewLlaytUserInfoServicePhone;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Resolves views from the decor view, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Ordering within this group does not matter, but every lookup here is required, so the first
    // absent id or wrong type aborts binding with an exception naming the field.
    target.llaytImmersive = Utils.findRequiredViewAsType(source, R.id.llayt_user_info_immersive, "field 'llaytImmersive'", LinearLayout.class);
    target.mtbTopbar = Utils.findRequiredViewAsType(source, R.id.mtb_user_info_topbar, "field 'mtbTopbar'", MyToolBar.class);
    // These text views are only stored, not made clickable; the activity fills them, while taps
    // arrive through the row bindings below.
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_user_info_nick, "field 'tvNick'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_user_info_name, "field 'tvName'", TextView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_user_info_phone_num, "field 'tvPhoneNum'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_user_info_email, "field 'tvEmail'", TextView.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_user_info_password, "field 'tvPassword'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_user_info_company, "field 'tvCompany'", TextView.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_user_info_industry, "field 'tvIndustry'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_info_address, "field 'tvAddress'", TextView.class);
    target.tvServicePhone = Utils.findRequiredViewAsType(source, R.id.tv_user_info_service_phone, "field 'tvServicePhone'", TextView.class);
    // The clickable views are the rows, not the text views above, so onViewClicked receives a row
    // and must switch on the row ids.
    view = Utils.findRequiredView(source, R.id.llayt_user_info_nick, "method 'onViewClicked'");
    viewLlaytUserInfoNick = view;
    // Every row gets its own listener instance, but all nine call the same method with the clicked
    // view, and debouncing drops a click that arrives while a previous one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayt_user_info_name, "method 'onViewClicked'");
    viewLlaytUserInfoName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayt_user_info_phone_num, "method 'onViewClicked'");
    viewLlaytUserInfoPhoneNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayt_user_info_email, "method 'onViewClicked'");
    viewLlaytUserInfoEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayt_user_info_password, "method 'onViewClicked'");
    viewLlaytUserInfoPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayt_user_info_company, "method 'onViewClicked'");
    viewLlaytUserInfoCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayt_user_info_industry, "method 'onViewClicked'");
    viewLlaytUserInfoIndustry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayt_user_info_address, "method 'onViewClicked'");
    viewLlaytUserInfoAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayt_user_info_service_phone, "method 'onViewClicked'");
    viewLlaytUserInfoServicePhone = view;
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
    UserInfoActivity target = this.target;
    // Rejects a second unbind; the target is copied to a local first so that the activity's fields
    // can still be cleared after the member is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field that the constructor assigned in the activity, so no stale views remain
    // reachable through it.
    target.llaytImmersive = null;
    target.mtbTopbar = null;
    target.tvNick = null;
    target.tvName = null;
    target.tvPhoneNum = null;
    target.tvEmail = null;
    target.tvPassword = null;
    target.tvCompany = null;
    target.tvIndustry = null;
    target.tvAddress = null;
    target.tvServicePhone = null;

    // Each row's listener is removed before its reference is dropped; otherwise the row would keep
    // the listener and, through it, the activity.
    viewLlaytUserInfoNick.setOnClickListener(null);
    viewLlaytUserInfoNick = null;
    viewLlaytUserInfoName.setOnClickListener(null);
    viewLlaytUserInfoName = null;
    viewLlaytUserInfoPhoneNum.setOnClickListener(null);
    viewLlaytUserInfoPhoneNum = null;
    viewLlaytUserInfoEmail.setOnClickListener(null);
    viewLlaytUserInfoEmail = null;
    viewLlaytUserInfoPassword.setOnClickListener(null);
    viewLlaytUserInfoPassword = null;
    viewLlaytUserInfoCompany.setOnClickListener(null);
    viewLlaytUserInfoCompany = null;
    viewLlaytUserInfoIndustry.setOnClickListener(null);
    viewLlaytUserInfoIndustry = null;
    viewLlaytUserInfoAddress.setOnClickListener(null);
    viewLlaytUserInfoAddress = null;
    viewLlaytUserInfoServicePhone.setOnClickListener(null);
    viewLlaytUserInfoServicePhone = null;
  }
}
