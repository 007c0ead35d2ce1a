/*
 * Connects a PushSettingActivity to its inflated layout. The constructor looks up each required
 * view by id and stores it in the activity's fields. It also attaches debounced click listeners to
 * seven of these views, and every listener forwards the clicked view to the activity's single
 * onViewClicked method. Those seven views are kept here so that unbind can detach their listeners
 * later. Binding must happen after the layout exists, because any missing id throws, and unbind
 * may run only once.
 */
package com.f1005468593.hxs.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import ch.ielse.view.SwitchView;
import com.tools.widgets.MyToolBar;

/**
 * Binds PushSettingActivity's views and routes the clicks on the language row and the six switches
 * to onViewClicked.
 */
public class PushSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so unbind also uses it as the already-unbound flag.
   */
  private PushSettingActivity target;

  /**
   * These seven views are the ones given listeners, kept only so that unbind can reach them after
   * the activity's own fields are cleared.
   */
  private View viewTvPushSettingLanguage;
  private View viewSvPushSettingPush;
  private View viewSvPushSettingSms;
  private View viewSvPushSettingVoice;
  private View viewSvPushSettingEmail;
  private View viewSvPushSettingOfflinePush;
  private View viewSvPushSettingOfflineSms;

  @UiThread
  public PushSettingActivity_ViewBinding(PushSettingActivity target) {
    // Searches from the window's decor view, so the activity must already have called
    // setContentView or the required lookups will throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushSettingActivity_ViewBinding(final PushSettingActivity target, View source) {
    // Stored before any lookup, so unbind can find the activity whether or not a later lookup
    // succeeds.
    this.target = target;

    View view;
    // Plain field bindings: the view is found by id and cast to the given type, and the quoted
    // text appears in the exception if the id is absent or the type differs.
    target.llaytImmersive = Utils.findRequiredViewAsType(source, R.id.llayt_push_setting_immersive, "field 'llaytImmersive'", LinearLayout.class);
    target.mtbTopbar = Utils.findRequiredViewAsType(source, R.id.mtb_push_setting_topbar, "field 'mtbTopbar'", MyToolBar.class);
    // Each switch is both a field and a click source, so it is looked up once and reused for the
    // cast, the saved reference and the listener.
    view = Utils.findRequiredView(source, R.id.sv_push_setting_push, "field 'svPush' and method 'onViewClicked'");
    // castView checks that the view really is a SwitchView, so a layout change to another widget
    // type fails here at bind time rather than at first use.
    target.svPush = Utils.castView(view, R.id.sv_push_setting_push, "field 'svPush'", SwitchView.class);
    viewSvPushSettingPush = view;
    // The clicked view is passed through so that onViewClicked can tell the seven sources apart by
    // id; the debouncing base class drops a click that arrives while an earlier one is still
    // pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_push_setting_sms, "field 'svSms' and method 'onViewClicked'");
    target.svSms = Utils.castView(view, R.id.sv_push_setting_sms, "field 'svSms'", SwitchView.class);
    viewSvPushSettingSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_push_setting_voice, "field 'svVoice' and method 'onViewClicked'");
    target.svVoice = Utils.castView(view, R.id.sv_push_setting_voice, "field 'svVoice'", SwitchView.class);
    viewSvPushSettingVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_push_setting_email, "field 'svEmail' and method 'onViewClicked'");
    target.svEmail = Utils.castView(view, R.id.sv_push_setting_email, "field 'svEmail'", SwitchView.class);
    viewSvPushSettingEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_push_setting_offline_push, "field 'svOfflinePush' and method 'onViewClicked'");
    target.svOfflinePush = Utils.castView(view, R.id.sv_push_setting_offline_push, "field 'svOfflinePush'", SwitchView.class);
    viewSvPushSettingOfflinePush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_push_setting_offline_sms, "field 'svOfflineSms' and method 'onViewClicked'");
    target.svOfflineSms = Utils.castView(view, R.id.sv_push_setting_offline_sms, "field 'svOfflineSms'", SwitchView.class);
    viewSvPushSettingOfflineSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llaytNotice = Utils.findRequiredViewAsType(source, R.id.llayt_push_setting_notice, "field 'llaytNotice'", LinearLayout.class);
    target.llaytRoot = Utils.findRequiredViewAsType(source, R.id.llayt_push_setting_root, "field 'llaytRoot'", LinearLayout.class);
    // The language row has a click binding but no field, so it is only found, not cast.
    view = Utils.findRequiredView(source, R.id.tv_push_setting_language, "method 'onViewClicked'");
    viewTvPushSettingLanguage = view;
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
    PushSettingActivity target = this.target;
    // Reads the target into a local first; a second unbind sees null here and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so that it holds no views from the unbound layout.
    target.llaytImmersive = null;
    target.mtbTopbar = null;
    target.svPush = null;
    target.svSms = null;
    target.svVoice = null;
    target.svEmail = null;
    target.svOfflinePush = null;
    target.svOfflineSms = null;
    target.llaytNotice = null;
    target.llaytRoot = null;

    // Removing each listener drops the anonymous class and, with it, its captured reference to the
    // activity.
    viewTvPushSettingLanguage.setOnClickListener(null);
    viewTvPushSettingLanguage = null;
    viewSvPushSettingPush.setOnClickListener(null);
    viewSvPushSettingPush = null;
    viewSvPushSettingSms.setOnClickListener(null);
    viewSvPushSettingSms = null;
    viewSvPushSettingVoice.setOnClickListener(null);
    viewSvPushSettingVoice = null;
    viewSvPushSettingEmail.setOnClickListener(null);
    viewSvPushSettingEmail = null;
    viewSvPushSettingOfflinePush.setOnClickListener(null);
    viewSvPushSettingOfflinePush = null;
    viewSvPushSettingOfflineSms.setOnClickListener(null);
    viewSvPushSettingOfflineSms = null;
  }
}
