/*
 * Connects VideoActivity to its layout. Each annotated field is filled with the matching view
 * found under the source view, and the share and repair containers get click listeners that
 * forward to onViewClicked. unbind reverses this by clearing the fields and listeners, and it may
 * be called only once.
 */
package com.f1005468593.hxs.ui.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.widgets.MyToolBar;

public class VideoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this to detect a second call.
   */
  private VideoActivity target;

  /**
   * Holds one of the two clickable views so unbind can remove its listener.
   */
  private View view2131624326;

  private View view2131624328;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target) {
    // The activity's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view is missing or of another type; the quoted text names
    // the field in that error.
    target.llaytImmersive = Utils.findRequiredViewAsType(source, R.id.llayt_video_immersive, "field 'llaytImmersive'", LinearLayout.class);
    target.mtbToolbar = Utils.findRequiredViewAsType(source, R.id.mtb_video_toolbar, "field 'mtbToolbar'", MyToolBar.class);
    target.ivUp = Utils.findRequiredViewAsType(source, R.id.iv_video_up, "field 'ivUp'", ImageView.class);
    target.svVideoPlay = Utils.findRequiredViewAsType(source, R.id.sv_video_play, "field 'svVideoPlay'", SurfaceView.class);
    target.rlaytControl = Utils.findRequiredViewAsType(source, R.id.rlayt_video_control, "field 'rlaytControl'", RelativeLayout.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_video_left, "field 'ivLeft'", ImageView.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_video_down, "field 'ivDown'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_video_right, "field 'ivRight'", ImageView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_video_voice, "field 'ivVoice'", ImageView.class);
    target.llaytShare = Utils.findRequiredViewAsType(source, R.id.llayt_video_share_container, "field 'llaytShare'", LinearLayout.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_video_share, "field 'tvShare'", TextView.class);
    target.tvRepair = Utils.findRequiredViewAsType(source, R.id.tv_video_repair, "field 'tvRepair'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llayt_video_share, "method 'onViewClicked'");
    view2131624326 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick forwards the clicked
    // view, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayt_video_repair, "method 'onViewClicked'");
    view2131624328 = view;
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
    VideoActivity target = this.target;
    // A second unbind throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llaytImmersive = null;
    target.mtbToolbar = null;
    target.ivUp = null;
    target.svVideoPlay = null;
    target.rlaytControl = null;
    target.ivLeft = null;
    target.ivDown = null;
    target.ivRight = null;
    target.ivVoice = null;
    target.llaytShare = null;
    target.tvShare = null;
    target.tvRepair = null;

    view2131624326.setOnClickListener(null);
    view2131624326 = null;
    view2131624328.setOnClickListener(null);
    view2131624328 = null;
  }
}
