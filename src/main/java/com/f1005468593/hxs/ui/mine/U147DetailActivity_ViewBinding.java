/*
 * Connects U147DetailActivity's annotated fields and click handler to the views of its layout,
 * using Butterknife's helper calls. The constructor looks up each id under the source view, casts
 * the view to the field's type and assigns it onto the activity. It also gives each of the seven
 * module buttons a debouncing listener that forwards to onViewClicked. The button views are also
 * kept in fields here, so that unbind can later remove those listeners. unbind then clears every
 * assigned field, and it may run only once per binding.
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

public class U147DetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private U147DetailActivity target;

  /**
   * The seven button views, kept only so that unbind can remove the listeners installed below.
   */
  private View view2131624295;
  private View view2131624292;
  private View view2131624289;
  private View view2131624286;
  private View view2131624283;
  private View view2131624280;
  private View view2131624277;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * set, or the required lookups fail.
   */
  @UiThread
  public U147DetailActivity_ViewBinding(U147DetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws if an id is missing under source or if the view is not of the
   * given class. The quoted text names the field in that error message.
   */
  @UiThread
  public U147DetailActivity_ViewBinding(final U147DetailActivity target, View source) {
    this.target = target;

    View view;
    target.u147detail_linear_bar = Utils.findRequiredViewAsType(source, R.id.u147detail_linear_bar, "field 'u147detail_linear_bar'", LinearLayout.class);
    target.u147detail_my_toolbar = Utils.findRequiredViewAsType(source, R.id.u147detail_my_toolbar, "field 'u147detail_my_toolbar'", MyToolBar.class);
    target.tv_u147_name = Utils.findRequiredViewAsType(source, R.id.tv_u147_name, "field 'tv_u147_name'", TextView.class);
    target.u147detail_dev_addr = Utils.findRequiredViewAsType(source, R.id.u147detail_dev_addr, "field 'u147detail_dev_addr'", TextView.class);
    target.u147_module2_layout = Utils.findRequiredViewAsType(source, R.id.u147_module2_layout, "field 'u147_module2_layout'", LinearLayout.class);
    target.u147_module3_layout = Utils.findRequiredViewAsType(source, R.id.u147_module3_layout, "field 'u147_module3_layout'", LinearLayout.class);
    target.u147_module4_layout = Utils.findRequiredViewAsType(source, R.id.u147_module4_layout, "field 'u147_module4_layout'", LinearLayout.class);
    target.u147_module5_layout = Utils.findRequiredViewAsType(source, R.id.u147_module5_layout, "field 'u147_module5_layout'", LinearLayout.class);
    target.u147_module6_layout = Utils.findRequiredViewAsType(source, R.id.u147_module6_layout, "field 'u147_module6_layout'", LinearLayout.class);
    target.u147_module1_layout = Utils.findRequiredViewAsType(source, R.id.u147_module1_layout, "field 'u147_module1_layout'", LinearLayout.class);
    target.u147_module7_layout = Utils.findRequiredViewAsType(source, R.id.u147_module7_layout, "field 'u147_module7_layout'", LinearLayout.class);
    target.u147detail_module1_text = Utils.findRequiredViewAsType(source, R.id.u147detail_module1_text, "field 'u147detail_module1_text'", TextView.class);
    target.u147detail_module2_text = Utils.findRequiredViewAsType(source, R.id.u147detail_module2_text, "field 'u147detail_module2_text'", TextView.class);
    target.u147detail_module3_text = Utils.findRequiredViewAsType(source, R.id.u147detail_module3_text, "field 'u147detail_module3_text'", TextView.class);
    target.u147detail_module4_text = Utils.findRequiredViewAsType(source, R.id.u147detail_module4_text, "field 'u147detail_module4_text'", TextView.class);
    target.u147detail_module5_text = Utils.findRequiredViewAsType(source, R.id.u147detail_module5_text, "field 'u147detail_module5_text'", TextView.class);
    target.u147detail_module6_text = Utils.findRequiredViewAsType(source, R.id.u147detail_module6_text, "field 'u147detail_module6_text'", TextView.class);
    target.u147detail_module7_text = Utils.findRequiredViewAsType(source, R.id.u147detail_module7_text, "field 'u147detail_module7_text'", TextView.class);
    // Each button is first found and then cast, because the same view is also kept in a field and
    // given a listener. The message names both the field and the handler that need the view.
    view = Utils.findRequiredView(source, R.id.u147detail_module7_btn, "field 'u147detail_module7_btn' and method 'onViewClicked'");
    target.u147detail_module7_btn = Utils.castView(view, R.id.u147detail_module7_btn, "field 'u147detail_module7_btn'", TextView.class);
    view2131624295 = view;
    // The listener passes on the clicked view itself, so onViewClicked can tell the seven buttons
    // apart by id. Butterknife's debouncing drops clicks that repeat too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.u147detail_module6_btn, "field 'u147detail_module6_btn' and method 'onViewClicked'");
    target.u147detail_module6_btn = Utils.castView(view, R.id.u147detail_module6_btn, "field 'u147detail_module6_btn'", TextView.class);
    view2131624292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.u147detail_module5_btn, "field 'u147detail_module5_btn' and method 'onViewClicked'");
    target.u147detail_module5_btn = Utils.castView(view, R.id.u147detail_module5_btn, "field 'u147detail_module5_btn'", TextView.class);
    view2131624289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.u147detail_module4_btn, "field 'u147detail_module4_btn' and method 'onViewClicked'");
    target.u147detail_module4_btn = Utils.castView(view, R.id.u147detail_module4_btn, "field 'u147detail_module4_btn'", TextView.class);
    view2131624286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.u147detail_module3_btn, "field 'u147detail_module3_btn' and method 'onViewClicked'");
    target.u147detail_module3_btn = Utils.castView(view, R.id.u147detail_module3_btn, "field 'u147detail_module3_btn'", TextView.class);
    view2131624283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.u147detail_module2_btn, "field 'u147detail_module2_btn' and method 'onViewClicked'");
    target.u147detail_module2_btn = Utils.castView(view, R.id.u147detail_module2_btn, "field 'u147detail_module2_btn'", TextView.class);
    view2131624280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.u147detail_module1_btn, "field 'u147detail_module1_btn' and method 'onViewClicked'");
    target.u147detail_module1_btn = Utils.castView(view, R.id.u147detail_module1_btn, "field 'u147detail_module1_btn'", TextView.class);
    view2131624277 = view;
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
    U147DetailActivity target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so even a failure further down still marks this binding as
    // used.
    this.target = null;

    // Nulling the fields drops the activity's references to its views once unbinding is done.
    target.u147detail_linear_bar = null;
    target.u147detail_my_toolbar = null;
    target.tv_u147_name = null;
    target.u147detail_dev_addr = null;
    target.u147_module2_layout = null;
    target.u147_module3_layout = null;
    target.u147_module4_layout = null;
    target.u147_module5_layout = null;
    target.u147_module6_layout = null;
    target.u147_module1_layout = null;
    target.u147_module7_layout = null;
    target.u147detail_module1_text = null;
    target.u147detail_module2_text = null;
    target.u147detail_module3_text = null;
    target.u147detail_module4_text = null;
    target.u147detail_module5_text = null;
    target.u147detail_module6_text = null;
    target.u147detail_module7_text = null;
    target.u147detail_module7_btn = null;
    target.u147detail_module6_btn = null;
    target.u147detail_module5_btn = null;
    target.u147detail_module4_btn = null;
    target.u147detail_module3_btn = null;
    target.u147detail_module2_btn = null;
    target.u147detail_module1_btn = null;

    // Removing each listener cuts the link from the button back to the activity, which its
    // anonymous listener holds. Each stored view is then released.
    view2131624295.setOnClickListener(null);
    view2131624295 = null;
    view2131624292.setOnClickListener(null);
    view2131624292 = null;
    view2131624289.setOnClickListener(null);
    view2131624289 = null;
    view2131624286.setOnClickListener(null);
    view2131624286 = null;
    view2131624283.setOnClickListener(null);
    view2131624283 = null;
    view2131624280.setOnClickListener(null);
    view2131624280 = null;
    view2131624277.setOnClickListener(null);
    view2131624277 = null;
  }
}
