/*
 * Binds the personal center fragment's views inside the root view it is given and connects its
 * rows to onViewClicked. Nine views are stored only as fields, ten rows are stored as fields and
 * also forward clicks, and seven rows only forward clicks. Each clickable view is kept in a
 * private field here, so unbind can detach it after the fragment's nineteen fields are cleared.
 * There is no single-argument constructor, so the caller supplies the inflated root, and unbind
 * may run only once.
 */
package com.f1005468593.hxs.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.widgets.MyToolBar;

/**
 * Binds the views of MyPersonCenterFrg within its root view and routes the clicks on every row to
 * onViewClicked.
 */
public class MyPersonCenterFrg_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as the already-unbound flag.
   */
  private MyPersonCenterFrg target;

  /**
   * These hold the raw View rather than the cast type, since unbind needs only setOnClickListener;
   * removing each listener releases the fragment that the listener captures as target.
   */
  private View viewLlaytMineCenterUserInfo;
  private View viewLlaytMineCenterCheckTask;
  private View viewLlaytMineCenterDevRelation;
  private View viewLlaytMineCenterGprsInfor;
  private View viewLlaytMineCenterOrderInfo;
  private View viewLlaytMineCenterPayInfo;
  private View viewLlaytMineCenterSetting;
  private View viewLlaytMineCenterHandbook;
  private View viewLlaytMineCenterFeedback;
  private View viewLlaytMineCenterTerms;
  private View viewLlaytMineCenterAboutUs;
  private View viewLlaytMineCenterContactUs;
  private View viewLlaytMineCenterVersionNum;
  private View viewLlaytMineCenterMyEam;
  private View viewLlaytMineCenterMyBackup;
  private View viewLlaytMineCenterCheckRecord;
  private View viewLlaytMineCenterWorkOrder;

  /**
   * Takes the root explicitly because a fragment has no window to search, and every lookup below
   * is confined to source.
   */
  @UiThread
  public MyPersonCenterFrg_ViewBinding(final MyPersonCenterFrg target, View source) {
    // Stored first, so that unbind can later detect whether it already ran.
    this.target = target;

    View view;
    // Any required id that is missing from source, or bound to a different widget class, throws
    // IllegalStateException and stops the rest of the binding.
    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", MyToolBar.class);
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_mine_center_head_img, "field 'ivHeadImg'", ImageView.class);
    target.tvVersionNum = Utils.findRequiredViewAsType(source, R.id.tv_mine_center_version_num, "field 'tvVersionNum'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_mine_center_user_name, "field 'tvUserName'", TextView.class);
    // Bound only as a field, with no listener; unbind nulls it like the others.
    target.llaytTermsAll = Utils.findRequiredViewAsType(source, R.id.llayt_mine_center_terms_all, "field 'llaytTermsAll'", LinearLayout.class);
    // From here on, rows stored as a field also forward clicks; the same view object serves both
    // roles, so castView only checks its type.
    view = Utils.findRequiredView(source, R.id.llayt_mine_center_terms, "field 'llaytTerms' and method 'onViewClicked'");
    target.llaytTerms = Utils.castView(view, R.id.llayt_mine_center_terms, "field 'llaytTerms'", LinearLayout.class);
    viewLlaytMineCenterTerms = view;
    // Debounced: a click that arrives before ButterKnife re-enables its listeners on the main
    // thread is ignored, so a double tap counts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards the View object that was clicked, so onViewClicked can compare it with the row
        // fields or read its id.
        target.onViewClicked(p0);
      }
    });
    // The field name llaytTermsGprs is tied to the gprs_infor row id; the description string is
    // used only in the failure message.
    view = Utils.findRequiredView(source, R.id.llayt_mine_center_gprs_infor, "field 'llaytTermsGprs' and method 'onViewClicked'");
    target.llaytTermsGprs = Utils.castView(view, R.id.llayt_mine_center_gprs_infor, "field 'llaytTermsGprs'", LinearLayout.class);
    viewLlaytMineCenterGprsInfor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Another field-only view, found between the clickable rows; lookups are independent, so their
    // order matters only when one of them fails.
    target.llaytImmersive = Utils.findRequiredViewAsType(source, R.id.llayt_mine_center_immersive, "field 'llaytImmersive'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llayt_mine_center_version_num, "field 'llaytVersionNum' and method 'onViewClicked'");
    target.llaytVersionNum = Utils.castView(view, R.id.llayt_mine_center_version_num, "field 'llaytVersionNum'", LinearLayout.class);
    viewLlaytMineCenterVersionNum = view;
    // llaytVersionNum is clickable, while tvVersionNum above is a field-only view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field and the id share the name llayt_mine_center_check_task, and the listener view is
    // the same object as the field.
    view = Utils.findRequiredView(source, R.id.llayt_mine_center_check_task, "field 'llayt_mine_center_check_task' and method 'onViewClicked'");
    target.llayt_mine_center_check_task = Utils.castView(view, R.id.llayt_mine_center_check_task, "field 'llayt_mine_center_check_task'", LinearLayout.class);
    viewLlaytMineCenterCheckTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayt_mine_center_my_eam, "field 'llayt_mine_center_my_eam' and method 'onViewClicked'");
    target.llayt_mine_center_my_eam = Utils.castView(view, R.id.llayt_mine_center_my_eam, "field 'llayt_mine_center_my_eam'", LinearLayout.class);
    viewLlaytMineCenterMyEam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Follows the same pattern as check_task: the id, the field and the description all use
    // llayt_mine_center_my_backup.
    view = Utils.findRequiredView(source, R.id.llayt_mine_center_my_backup, "field 'llayt_mine_center_my_backup' and method 'onViewClicked'");
    target.llayt_mine_center_my_backup = Utils.castView(view, R.id.llayt_mine_center_my_backup, "field 'llayt_mine_center_my_backup'", LinearLayout.class);
    viewLlaytMineCenterMyBackup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the rows around it, this row passes the clicked view itself to onViewClicked, which
    // gets no other hint of which row was tapped.
    view = Utils.findRequiredView(source, R.id.llayt_mine_center_order_info, "field 'llayt_mine_center_order_info' and method 'onViewClicked'");
    target.llayt_mine_center_order_info = Utils.castView(view, R.id.llayt_mine_center_order_info, "field 'llayt_mine_center_order_info'", LinearLayout.class);
    viewLlaytMineCenterOrderInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayt_mine_center_pay_info, "field 'llayt_mine_center_pay_info' and method 'onViewClicked'");
    target.llayt_mine_center_pay_info = Utils.castView(view, R.id.llayt_mine_center_pay_info, "field 'llayt_mine_center_pay_info'", LinearLayout.class);
    viewLlaytMineCenterPayInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayt_mine_center_check_record, "field 'llayt_mine_center_check_record' and method 'onViewClicked'");
    target.llayt_mine_center_check_record = Utils.castView(view, R.id.llayt_mine_center_check_record, "field 'llayt_mine_center_check_record'", LinearLayout.class);
    viewLlaytMineCenterCheckRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayt_mine_center_work_order, "field 'llayt_mine_center_work_order' and method 'onViewClicked'");
    target.llayt_mine_center_work_order = Utils.castView(view, R.id.llayt_mine_center_work_order, "field 'llayt_mine_center_work_order'", LinearLayout.class);
    viewLlaytMineCenterWorkOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three count text views are fields only and receive no clicks.
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.work_order_num = Utils.findRequiredViewAsType(source, R.id.work_order_num, "field 'work_order_num'", TextView.class);
    target.check_task_num = Utils.findRequiredViewAsType(source, R.id.check_task_num, "field 'check_task_num'", TextView.class);
    // The last seven rows are bound for clicks alone; the fragment holds no field for them, so
    // they are reachable only through onViewClicked's argument or the root.
    view = Utils.findRequiredView(source, R.id.llayt_mine_center_user_info, "method 'onViewClicked'");
    viewLlaytMineCenterUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayt_mine_center_dev_relation, "method 'onViewClicked'");
    viewLlaytMineCenterDevRelation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayt_mine_center_setting, "method 'onViewClicked'");
    viewLlaytMineCenterSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayt_mine_center_handbook, "method 'onViewClicked'");
    viewLlaytMineCenterHandbook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayt_mine_center_feedback, "method 'onViewClicked'");
    viewLlaytMineCenterFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayt_mine_center_about_us, "method 'onViewClicked'");
    viewLlaytMineCenterAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last listener set; if any lookup above threw, the rows after it keep no listener and the
    // fragment fields after it stay unset.
    view = Utils.findRequiredView(source, R.id.llayt_mine_center_contact_us, "method 'onViewClicked'");
    viewLlaytMineCenterContactUs = view;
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
    MyPersonCenterFrg target = this.target;
    // Guards against a second unbind, because clearing target before the fields makes a repeated
    // call fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all nineteen view fields, so the fragment keeps no view references after unbind.
    target.myToolbar = null;
    target.ivHeadImg = null;
    target.tvVersionNum = null;
    target.tvUserName = null;
    target.llaytTermsAll = null;
    target.llaytTerms = null;
    target.llaytTermsGprs = null;
    target.llaytImmersive = null;
    target.llaytVersionNum = null;
    target.llayt_mine_center_check_task = null;
    target.llayt_mine_center_my_eam = null;
    target.llayt_mine_center_my_backup = null;
    target.llayt_mine_center_order_info = null;
    target.llayt_mine_center_pay_info = null;
    target.llayt_mine_center_check_record = null;
    target.llayt_mine_center_work_order = null;
    target.tv_num = null;
    target.work_order_num = null;
    target.check_task_num = null;

    // Then each of the seventeen stored click views loses its listener and its reference.
    viewLlaytMineCenterUserInfo.setOnClickListener(null);
    viewLlaytMineCenterUserInfo = null;
    viewLlaytMineCenterCheckTask.setOnClickListener(null);
    viewLlaytMineCenterCheckTask = null;
    viewLlaytMineCenterDevRelation.setOnClickListener(null);
    viewLlaytMineCenterDevRelation = null;
    viewLlaytMineCenterGprsInfor.setOnClickListener(null);
    viewLlaytMineCenterGprsInfor = null;
    viewLlaytMineCenterOrderInfo.setOnClickListener(null);
    viewLlaytMineCenterOrderInfo = null;
    viewLlaytMineCenterPayInfo.setOnClickListener(null);
    viewLlaytMineCenterPayInfo = null;
    viewLlaytMineCenterSetting.setOnClickListener(null);
    viewLlaytMineCenterSetting = null;
    viewLlaytMineCenterHandbook.setOnClickListener(null);
    viewLlaytMineCenterHandbook = null;
    viewLlaytMineCenterFeedback.setOnClickListener(null);
    viewLlaytMineCenterFeedback = null;
    // The removal order differs from the binding order, which is harmless because each view is
    // handled on its own.
    viewLlaytMineCenterTerms.setOnClickListener(null);
    viewLlaytMineCenterTerms = null;
    viewLlaytMineCenterAboutUs.setOnClickListener(null);
    viewLlaytMineCenterAboutUs = null;
    viewLlaytMineCenterContactUs.setOnClickListener(null);
    viewLlaytMineCenterContactUs = null;
    viewLlaytMineCenterVersionNum.setOnClickListener(null);
    viewLlaytMineCenterVersionNum = null;
    viewLlaytMineCenterMyEam.setOnClickListener(null);
    viewLlaytMineCenterMyEam = null;
    viewLlaytMineCenterMyBackup.setOnClickListener(null);
    viewLlaytMineCenterMyBackup = null;
    viewLlaytMineCenterCheckRecord.setOnClickListener(null);
    viewLlaytMineCenterCheckRecord = null;
    viewLlaytMineCenterWorkOrder.setOnClickListener(null);
    // After this the binding holds no views and no fragment, so a new binding is needed to bind
    // again.
    viewLlaytMineCenterWorkOrder = null;
  }
}
