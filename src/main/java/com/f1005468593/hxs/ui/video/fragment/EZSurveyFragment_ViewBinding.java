/*
 * Binds the views of EZSurveyFragment: the constructor finds each view by id in the inflated
 * layout, casts it to its field's type, stores it in the fragment and wires the location row and
 * defence switch to onViewClicked. unbind reverses this, clearing every field and both click
 * listeners, and may run only once per binding.
 */
package com.f1005468593.hxs.ui.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.f1005468593.hxs.R;

public class EZSurveyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private EZSurveyFragment target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View llLocationView;
  private View svMoveAlarmView;

  @UiThread
  public EZSurveyFragment_ViewBinding(final EZSurveyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.ll_ezsurvey_location, "field 'llLocation' and method 'onViewClicked'");
    target.llLocation = Utils.castView(view, R.id.ll_ezsurvey_location, "field 'llLocation'", LinearLayout.class);
    llLocationView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap does not run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType both finds and casts, throwing when the view is missing or of another
    // type.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_ezsurvey_location, "field 'tvLocation'", TextView.class);
    target.ivAutoVideo = Utils.findRequiredViewAsType(source, R.id.iv_ezsurvey_auto_video, "field 'ivAutoVideo'", ImageView.class);
    target.ivRealPlayAlarm = Utils.findRequiredViewAsType(source, R.id.iv_ezsurvey_real_play_alarm, "field 'ivRealPlayAlarm'", ImageView.class);
    target.ivMoveAlarm = Utils.findRequiredViewAsType(source, R.id.iv_ezsurvey_move_alarm, "field 'ivMoveAlarm'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sv_ezsurvey_move_alarm, "field 'svMoveAlarm' and method 'onViewClicked'");
    target.svMoveAlarm = Utils.castView(view, R.id.sv_ezsurvey_move_alarm, "field 'svMoveAlarm'", SwitchView.class);
    svMoveAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.svAutoVideo = Utils.findRequiredViewAsType(source, R.id.sv_ezsurvey_auto_video, "field 'svAutoVideo'", SwitchView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_ezsurvey_name, "field 'tvName'", TextView.class);
    target.tvEZModel = Utils.findRequiredViewAsType(source, R.id.tv_ezsurvey_ezmodel, "field 'tvEZModel'", TextView.class);
    target.tvSerial = Utils.findRequiredViewAsType(source, R.id.tv_ezsurvey_serial, "field 'tvSerial'", TextView.class);
    target.tvHardwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_ezsurvey_hardware_version, "field 'tvHardwareVersion'", TextView.class);
    target.tvDefinition = Utils.findRequiredViewAsType(source, R.id.tv_ezsurvey_definition, "field 'tvDefinition'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EZSurveyFragment target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment's null checks detect unbound views.
    target.llLocation = null;
    target.tvLocation = null;
    target.ivAutoVideo = null;
    target.ivRealPlayAlarm = null;
    target.ivMoveAlarm = null;
    target.svMoveAlarm = null;
    target.svAutoVideo = null;
    target.tvName = null;
    target.tvEZModel = null;
    target.tvSerial = null;
    target.tvHardwareVersion = null;
    target.tvDefinition = null;

    // Listeners are removed so the views no longer call back into the fragment.
    llLocationView.setOnClickListener(null);
    llLocationView = null;
    svMoveAlarmView.setOnClickListener(null);
    svMoveAlarmView = null;
  }
}
