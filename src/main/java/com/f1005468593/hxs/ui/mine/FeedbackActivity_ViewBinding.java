/*
 * Wires a FeedbackActivity to its layout. It looks up nine views by id into the activity's fields
 * and attaches click listeners to the common-problem text and the commit button, both forwarding
 * to onViewClicked. The one-argument constructor searches the window's decor view. The listeners
 * are debouncing, so a quick repeat tap is ignored rather than reaching onViewClicked twice.
 * unbind undoes everything once, and a second call throws because target is already null.
 */
package com.f1005468593.hxs.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.widgets.MyToolBar;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Kept only so unbind can detach the listeners set on these two views.
   */
  private View viewCommonProblem;
  private View viewCommit;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    target.llaytRoot = Utils.findRequiredViewAsType(source, R.id.llayt_feedback_root, "field 'llaytRoot'", LinearLayout.class);
    target.llaytImmersive = Utils.findRequiredViewAsType(source, R.id.llayt_feedback_immersive, "field 'llaytImmersive'", LinearLayout.class);
    target.mtbToolbar = Utils.findRequiredViewAsType(source, R.id.mtb_feedback_toolbar, "field 'mtbToolbar'", MyToolBar.class);
    // Clickable views are fetched untyped first, so the same view can get a listener and also be
    // cast into its field; the description names both uses for the error message.
    View view = Utils.findRequiredView(source, R.id.tv_feedback_common_problem, "field 'tvCommonProblem' and method 'onViewClicked'");
    target.tvCommonProblem = Utils.castView(view, R.id.tv_feedback_common_problem, "field 'tvCommonProblem'", TextView.class);
    viewCommonProblem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etInputQuestion = Utils.findRequiredViewAsType(source, R.id.et_feedback_input_question, "field 'etInputQuestion'", EditText.class);
    target.tvQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_feedback_question_count, "field 'tvQuestionCount'", TextView.class);
    target.tvImageCount = Utils.findRequiredViewAsType(source, R.id.tv_feedback_image_count, "field 'tvImageCount'", TextView.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_feedback_images, "field 'rvImages'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_feedback_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_feedback_commit, "field 'btnCommit'", Button.class);
    viewCommit = view;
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
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llaytRoot = null;
    target.llaytImmersive = null;
    target.mtbToolbar = null;
    target.tvCommonProblem = null;
    target.etInputQuestion = null;
    target.tvQuestionCount = null;
    target.tvImageCount = null;
    target.rvImages = null;
    target.btnCommit = null;

    // Listeners are removed before the references are dropped, so a late click no longer calls
    // into an activity whose fields are null.
    viewCommonProblem.setOnClickListener(null);
    viewCommonProblem = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
