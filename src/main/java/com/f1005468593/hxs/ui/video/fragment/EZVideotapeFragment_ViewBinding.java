/*
 * Binds the recorded-video fragment's layout to its fields and routes four clickable views to one
 * click handler through the ButterKnife runtime helpers. The constructor finds each view by id,
 * checks its type, and assigns it to the fragment. For each clickable view it also keeps a private
 * reference, so unbind can remove that view's listener after clearing the fragment's fields.
 * Unbind works only once after construction; a repeat call throws.
 */
package com.f1005468593.hxs.ui.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.videogo.widget.CheckTextButton;

/**
 * Unbinder tied to a single fragment instance; each call to the constructor makes a fresh set of
 * bindings.
 */
public class EZVideotapeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null marks the bindings as cleared.
     */
    private EZVideotapeFragment target;

    /**
     * Private copies of the four views that get listeners, used only by unbind to detach them.
     */
    private View ibtnPlayView;
    private View ibtnSoundView;
    private View ctbtnFullScreenView;
    private View llaytSelectDateView;

    /**
     * Every id below must exist in source; a missing view or a wrong type makes Utils throw,
     * naming the field in the message.
     */
    @UiThread
    public EZVideotapeFragment_ViewBinding(final EZVideotapeFragment target, View source) {
        this.target = target;

        // Each plain field is found and cast in a single call.
        target.llaytRoot = Utils.findRequiredViewAsType(source, R.id.llayt_ezvideotape_root, "field 'llaytRoot'", LinearLayout.class);
        target.svPlay = Utils.findRequiredViewAsType(source, R.id.sv_ezvideotape_play, "field 'svPlay'", SurfaceView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_ezvideotape_loading, "field 'pbLoading'", ProgressBar.class);
        // The seek bar is bound only as a field; no listener for it is set here.
        target.sbarDuarion = Utils.findRequiredViewAsType(source, R.id.sbar_videotape_duration, "field 'sbarDuarion'", AppCompatSeekBar.class);
        target.llaytControl = Utils.findRequiredViewAsType(source, R.id.llayt_videotape_control, "field 'llaytControl'", LinearLayout.class);
        target.tvSpeedTime = Utils.findRequiredViewAsType(source, R.id.tv_videotape_speed_time, "field 'tvSpeedTime'", TextView.class);
        target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_videotape_total_time, "field 'tvTotalTime'", TextView.class);
        // A clickable view is found as a raw View first, then cast, so the same reference serves
        // the field, the listener and the later clean-up.
        View ibtnPlay = Utils.findRequiredView(source, R.id.ibtn_ezvideotape_play, "field 'ibtnPlay' and method 'onViewClicked'");
        target.ibtnPlay = Utils.castView(ibtnPlay, R.id.ibtn_ezvideotape_play, "field 'ibtnPlay'", ImageButton.class);
        ibtnPlayView = ibtnPlay;
        ibtnPlay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View ibtnSound = Utils.findRequiredView(source, R.id.ibtn_ezvideotape_sound, "field 'ibtnSound' and method 'onViewClicked'");
        target.ibtnSound = Utils.castView(ibtnSound, R.id.ibtn_ezvideotape_sound, "field 'ibtnSound'", ImageButton.class);
        ibtnSoundView = ibtnSound;
        ibtnSound.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Unlike the live-video binding, the quality button here gets no click listener.
        target.btnQuality = Utils.findRequiredViewAsType(source, R.id.btn_ezvideotape_quality, "field 'btnQuality'", Button.class);
        View ctbtnFullScreen = Utils.findRequiredView(source, R.id.ctbtn_ezvideotape_full_screen, "field 'ctbtnFullScreen' and method 'onViewClicked'");
        target.ctbtnFullScreen = Utils.castView(ctbtnFullScreen, R.id.ctbtn_ezvideotape_full_screen, "field 'ctbtnFullScreen'", CheckTextButton.class);
        ctbtnFullScreenView = ctbtnFullScreen;
        ctbtnFullScreen.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound with a RelativeLayout type check, so the layout must use that class for this id.
        target.rlaytPlayContainer = Utils.findRequiredViewAsType(source, R.id.rlayt_ezvideotape_play_container, "field 'rlaytPlayContainer'", RelativeLayout.class);
        // A LinearLayout can be clicked too; its clicks reach the same shared handler as the
        // buttons.
        View llaytSelectDate = Utils.findRequiredView(source, R.id.llayt_ezvideotape_select_date, "field 'llaytSelectDate' and method 'onViewClicked'");
        target.llaytSelectDate = Utils.castView(llaytSelectDate, R.id.llayt_ezvideotape_select_date, "field 'llaytSelectDate'", LinearLayout.class);
        llaytSelectDateView = llaytSelectDate;
        llaytSelectDate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSelectDate = Utils.findRequiredViewAsType(source, R.id.tv_ezvideotape_select_date, "field 'tvSelectDate'", TextView.class);
        // The list view is only assigned; setting up its adapter is left to the fragment.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_ezvideotape_list, "field 'rvList'", RecyclerView.class);
    }

    /**
     * Overrides must call super, or the listeners and fields set here are not released.
     */
    @Override
    @CallSuper
    public void unbind() {
        EZVideotapeFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Dropping this.target first means a second call throws at the null check instead of
        // running the clean-up twice.
        this.target = null;

        target.llaytRoot = null;
        target.svPlay = null;
        target.pbLoading = null;
        target.sbarDuarion = null;
        target.llaytControl = null;
        target.tvSpeedTime = null;
        target.tvTotalTime = null;
        target.ibtnPlay = null;
        target.ibtnSound = null;
        target.btnQuality = null;
        target.ctbtnFullScreen = null;
        target.rlaytPlayContainer = null;
        target.llaytSelectDate = null;
        target.tvSelectDate = null;
        target.rvList = null;

        // Uses the saved views because the fragment's fields are already null. Clearing each
        // listener prevents clicks from reaching the fragment after unbind.
        ibtnPlayView.setOnClickListener(null);
        ibtnPlayView = null;
        ibtnSoundView.setOnClickListener(null);
        ibtnSoundView = null;
        ctbtnFullScreenView.setOnClickListener(null);
        ctbtnFullScreenView = null;
        llaytSelectDateView.setOnClickListener(null);
        llaytSelectDateView = null;
    }
}
