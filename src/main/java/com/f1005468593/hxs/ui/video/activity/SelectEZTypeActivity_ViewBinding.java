/*
 * Binds SelectEZTypeActivity to its layout: it fills five view fields and gives three views
 * debounced click listeners that all call onViewClicked. The flash image is both a field and a
 * click source, while the add button and the input image are click-only. unbind clears the fields
 * and listeners and throws if it is called twice.
 */
package com.f1005468593.hxs.ui.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.widgets.MyToolBar;

/**
 * Binds SelectEZTypeActivity's views and routes the clicks on add, manual input and flash to
 * onViewClicked.
 */
public class SelectEZTypeActivity_ViewBinding implements Unbinder {
  /**
   * Acts as the bound marker: it is set in the constructor and cleared first in unbind.
   */
  private SelectEZTypeActivity target;

  /**
   * The three clickable views are stored so that unbind can remove their listeners, including the
   * two that the activity never stores.
   */
  private View viewBtnSelectEztypeAdd;
  private View viewIvSelectEztypeInputImg;
  private View viewIvSelectEztypeFlashImg;

  @UiThread
  public SelectEZTypeActivity_ViewBinding(SelectEZTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectEZTypeActivity_ViewBinding(final SelectEZTypeActivity target, View source) {
    this.target = target;

    View view;
    // Plain required lookups; an absent id or a view of another type throws with the quoted field
    // name.
    target.mtbToolbar = Utils.findRequiredViewAsType(source, R.id.mtb_select_eztype_toolbar, "field 'mtbToolbar'", MyToolBar.class);
    target.llaytImmersive = Utils.findRequiredViewAsType(source, R.id.llayt_select_eztype_immersive, "field 'llaytImmersive'", LinearLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_select_eztype_code, "field 'etCode'", EditText.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner_select_eztype, "field 'spinner'", Spinner.class);
    // Found once and used both for the typed field and for the click listener, which is why the
    // description names the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_select_eztype_flash_img, "field 'ivFlashImg' and method 'onViewClicked'");
    target.ivFlashImg = Utils.castView(view, R.id.iv_select_eztype_flash_img, "field 'ivFlashImg'", ImageView.class);
    viewIvSelectEztypeFlashImg = view;
    // Hands the clicked view to onViewClicked, which distinguishes the three sources by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The add button and the input image are bound only for clicks, so they are not cast.
    view = Utils.findRequiredView(source, R.id.btn_select_eztype_add, "method 'onViewClicked'");
    viewBtnSelectEztypeAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_eztype_input_img, "method 'onViewClicked'");
    viewIvSelectEztypeInputImg = view;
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
    SelectEZTypeActivity target = this.target;
    // Fails loudly on a second unbind instead of calling methods on references that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtbToolbar = null;
    target.llaytImmersive = null;
    target.etCode = null;
    target.spinner = null;
    target.ivFlashImg = null;

    // Removing listeners frees the anonymous classes holding the activity; the order differs from
    // binding but has no effect.
    viewBtnSelectEztypeAdd.setOnClickListener(null);
    viewBtnSelectEztypeAdd = null;
    viewIvSelectEztypeInputImg.setOnClickListener(null);
    viewIvSelectEztypeInputImg = null;
    viewIvSelectEztypeFlashImg.setOnClickListener(null);
    viewIvSelectEztypeFlashImg = null;
  }
}
