/*
 * Binds the video fragment's layout to its fields and routes five of its buttons to one click
 * handler, using the ButterKnife runtime helpers. The constructor finds each view by id in the
 * given root, casts it where a concrete type is needed, and stores it in the fragment's field.
 * Each of the five clickable views is also kept in a private field here, so that unbind can detach
 * its listener after the fragment's own fields are cleared. The constructor must run first, and
 * unbind may succeed only once; a second call throws.
 */
package com.f1005468593.hxs.ui.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.videogo.widget.TitleBar;

/**
 * Unbinder holding the bindings for one fragment instance, from construction until unbind is
 * called.
 */
public class EZVideoFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, and that null is what makes a second unbind
     * throw.
     */
    private EZVideoFragment target;

    /**
     * Private copies of the views that got click listeners, so unbind can reach them after the
     * fragment's fields are nulled.
     */
    private View ibtnPlayView;
    private View ibtnSoundView;
    private View btnQualityView;
    private View ctbtnFullScreenView;
    private View ibtnTalkView;

    /**
     * Needs a source view that already holds every id below. Any missing view makes Utils throw,
     * with the quoted field description in the message, so the fragment never sees a partly bound
     * layout.
     */
    @UiThread
    public EZVideoFragment_ViewBinding(final EZVideoFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType does the lookup and the cast in one step, and fails if the view
        // has another type.
        target.llaytRoot = Utils.findRequiredViewAsType(source, R.id.llayt_ezvideo_root, "field 'llaytRoot'", LinearLayout.class);
        // Looked up without a type, so the field receives a plain View and no cast check is made.
        target.rlaytPlayContainer = Utils.findRequiredView(source, R.id.rlayt_ezvideo_play_container, "field 'rlaytPlayContainer'");
        target.svVideoPlay = Utils.findRequiredViewAsType(source, R.id.sv_ezvideo_play, "field 'svVideoPlay'", SurfaceView.class);
        target.eztbFcToolbar = Utils.findRequiredViewAsType(source, R.id.eztb_ezvideo_play_fc_toolbar, "field 'eztbFcToolbar'", TitleBar.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_ezvideo_loading, "field 'pbLoading'", ProgressBar.class);
        // For views that also get a listener, the lookup and the cast are split: the raw View is
        // kept both for the listener and for later clean-up.
        View ibtnPlay = Utils.findRequiredView(source, R.id.ibtn_ezvideo_play, "field 'ibtnPlay' and method 'onViewClicked'");
        // castView fails if the found view is not an ImageButton, before any listener is attached.
        target.ibtnPlay = Utils.castView(ibtnPlay, R.id.ibtn_ezvideo_play, "field 'ibtnPlay'", ImageButton.class);
        // Saved so unbind can clear this listener even though target.ibtnPlay will already be null
        // by then.
        ibtnPlayView = ibtnPlay;
        // The debouncing listener drops rapid repeat clicks. It passes the clicked view to one
        // shared handler, which can then tell the buttons apart by the view's id.
        ibtnPlay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View ibtnSound = Utils.findRequiredView(source, R.id.ibtn_ezvideo_sound, "field 'ibtnSound' and method 'onViewClicked'");
        target.ibtnSound = Utils.castView(ibtnSound, R.id.ibtn_ezvideo_sound, "field 'ibtnSound'", ImageButton.class);
        ibtnSoundView = ibtnSound;
        ibtnSound.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The zoom buttons and the lines after them are bound as fields only; no click listener is
        // set for them here.
        target.ibtn_zooin_add = Utils.findRequiredViewAsType(source, R.id.ibtn_zooin_add, "field 'ibtn_zooin_add'", ImageButton.class);
        target.ibtn_zooin_plu = Utils.findRequiredViewAsType(source, R.id.ibtn_zooin_plu, "field 'ibtn_zooin_plu'", ImageButton.class);
        target.zooin_add_line = Utils.findRequiredView(source, R.id.zooin_add_line, "field 'zooin_add_line'");
        target.zooin_plu_line = Utils.findRequiredView(source, R.id.zooin_plu_line, "field 'zooin_plu_line'");
        View btnQuality = Utils.findRequiredView(source, R.id.btn_ezvideo_quality, "field 'btnQuality' and method 'onViewClicked'");
        target.btnQuality = Utils.castView(btnQuality, R.id.btn_ezvideo_quality, "field 'btnQuality'", Button.class);
        btnQualityView = btnQuality;
        btnQuality.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View ctbtnFullScreen = Utils.findRequiredView(source, R.id.ctbtn_ezvideo_full_screen, "field 'ctbtnFullScreen' and method 'onViewClicked'");
        target.ctbtnFullScreen = Utils.castView(ctbtnFullScreen, R.id.ctbtn_ezvideo_full_screen, "field 'ctbtnFullScreen'", CheckTextButton.class);
        ctbtnFullScreenView = ctbtnFullScreen;
        ctbtnFullScreen.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlaytControl = Utils.findRequiredViewAsType(source, R.id.rlayt_ezvideo_control, "field 'rlaytControl'", RelativeLayout.class);
        target.rlayt_control = Utils.findRequiredViewAsType(source, R.id.rlayt_control, "field 'rlayt_control'", RelativeLayout.class);
        target.pbTalkLoading = Utils.findRequiredViewAsType(source, R.id.pb_ezvideo_talk_loading, "field 'pbTalkLoading'", ProgressBar.class);
        // The four direction buttons are bound without listeners, unlike the play, sound, quality,
        // full-screen and talk buttons.
        target.ibtnLeft = Utils.findRequiredViewAsType(source, R.id.ibtn_ezvideo_left, "field 'ibtnLeft'", ImageButton.class);
        target.ibtnUp = Utils.findRequiredViewAsType(source, R.id.ibtn_ezvideo_up, "field 'ibtnUp'", ImageButton.class);
        target.ibtnRight = Utils.findRequiredViewAsType(source, R.id.ibtn_ezvideo_right, "field 'ibtnRight'", ImageButton.class);
        target.ibtnDown = Utils.findRequiredViewAsType(source, R.id.ibtn_ezvideo_down, "field 'ibtnDown'", ImageButton.class);
        View ibtnTalk = Utils.findRequiredView(source, R.id.ibtn_ezvideo_talk, "field 'ibtnTalk' and method 'onViewClicked'");
        target.ibtnTalk = Utils.castView(ibtnTalk, R.id.ibtn_ezvideo_talk, "field 'ibtnTalk'", ImageButton.class);
        ibtnTalkView = ibtnTalk;
        ibtnTalk.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTalkTip = Utils.findRequiredViewAsType(source, R.id.tv_ezvideo_talk_tip, "field 'tvTalkTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the fields can be cleared through it after this.target is dropped.
        EZVideoFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest of the work, so a repeated call fails at the check above instead
        // of running the clean-up twice.
        this.target = null;

        // Nulling every bound field keeps the fragment from holding the old view tree after its
        // views are gone.
        target.llaytRoot = null;
        target.rlaytPlayContainer = null;
        target.svVideoPlay = null;
        target.eztbFcToolbar = null;
        target.pbLoading = null;
        target.ibtnPlay = null;
        target.ibtnSound = null;
        target.ibtn_zooin_add = null;
        target.ibtn_zooin_plu = null;
        target.zooin_add_line = null;
        target.zooin_plu_line = null;
        target.btnQuality = null;
        target.ctbtnFullScreen = null;
        target.rlaytControl = null;
        target.rlayt_control = null;
        target.pbTalkLoading = null;
        target.ibtnLeft = null;
        target.ibtnUp = null;
        target.ibtnRight = null;
        target.ibtnDown = null;
        target.ibtnTalk = null;
        target.tvTalkTip = null;

        // The saved copies are used here because the fragment's fields were nulled just above.
        // Setting the listener to null stops a late click from reaching the handler after unbind.
        ibtnPlayView.setOnClickListener(null);
        ibtnPlayView = null;
        ibtnSoundView.setOnClickListener(null);
        ibtnSoundView = null;
        btnQualityView.setOnClickListener(null);
        btnQualityView = null;
        ctbtnFullScreenView.setOnClickListener(null);
        ctbtnFullScreenView = null;
        ibtnTalkView.setOnClickListener(null);
        ibtnTalkView = null;
    }
}
