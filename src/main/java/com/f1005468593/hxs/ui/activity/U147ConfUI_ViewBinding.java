/*
 * Binds U147ConfUI's annotated fields to views in a layout and wires the map button and seven slot
 * scan buttons to onViewClicked. The constructor looks up every view by id and fails if a required
 * view is missing or of the wrong type. It keeps the eight clickable views so that unbind can
 * detach their listeners. unbind clears the activity's view fields and those listeners, and can
 * succeed only once per binding.
 */
package com.f1005468593.hxs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.widgets.MyToolBar;

public class U147ConfUI_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
     */
    private U147ConfUI target;

    /**
     * Clickable views, kept only so that unbind can remove their listeners. In declaration order
     * they hold the map button and then slot buttons 1 to 7.
     */
    private View view2131624758;
    private View view2131624760;
    private View view2131624762;
    private View view2131624764;
    private View view2131624766;
    private View view2131624768;
    private View view2131624770;
    private View view2131624772;

    @UiThread
    public U147ConfUI_ViewBinding(U147ConfUI target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public U147ConfUI_ViewBinding(final U147ConfUI target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted text names the field in that error.
        target.linear_bar = Utils.findRequiredViewAsType(source, R.id.u147_linear_bar, "field 'linear_bar'", LinearLayout.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.u147_my_toolbar, "field 'toolBar'", MyToolBar.class);
        target.u147_name = Utils.findRequiredViewAsType(source, R.id.u147_name, "field 'u147_name'", EditText.class);
        target.dev_addr = Utils.findRequiredViewAsType(source, R.id.dev_addr, "field 'dev_addr'", TextView.class);
        // For each click target, the view is fetched once, cast for the field, stored for unbind
        // and given a listener.
        view = Utils.findRequiredView(source, R.id.map_btn, "field 'map_btn' and method 'onViewClicked'");
        target.map_btn = Utils.castView(view, R.id.map_btn, "field 'map_btn'", TextView.class);
        view2131624758 = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a fast double tap cannot open the map or the scanner twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.u147_module1_text = Utils.findRequiredViewAsType(source, R.id.u147_module1_text, "field 'u147_module1_text'", TextView.class);
        target.u147_module2_text = Utils.findRequiredViewAsType(source, R.id.u147_module2_text, "field 'u147_module2_text'", TextView.class);
        target.u147_module3_text = Utils.findRequiredViewAsType(source, R.id.u147_module3_text, "field 'u147_module3_text'", TextView.class);
        target.u147_module4_text = Utils.findRequiredViewAsType(source, R.id.u147_module4_text, "field 'u147_module4_text'", TextView.class);
        target.u147_module5_text = Utils.findRequiredViewAsType(source, R.id.u147_module5_text, "field 'u147_module5_text'", TextView.class);
        target.u147_module6_text = Utils.findRequiredViewAsType(source, R.id.u147_module6_text, "field 'u147_module6_text'", TextView.class);
        target.u147_module7_text = Utils.findRequiredViewAsType(source, R.id.u147_module7_text, "field 'u147_module7_text'", TextView.class);
        // Every slot button gets the same handler; onViewClicked tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.u147_module1_btn, "field 'u147_module1_btn' and method 'onViewClicked'");
        target.u147_module1_btn = Utils.castView(view, R.id.u147_module1_btn, "field 'u147_module1_btn'", TextView.class);
        view2131624760 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.u147_module2_btn, "field 'u147_module2_btn' and method 'onViewClicked'");
        target.u147_module2_btn = Utils.castView(view, R.id.u147_module2_btn, "field 'u147_module2_btn'", TextView.class);
        view2131624762 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.u147_module3_btn, "field 'u147_module3_btn' and method 'onViewClicked'");
        target.u147_module3_btn = Utils.castView(view, R.id.u147_module3_btn, "field 'u147_module3_btn'", TextView.class);
        view2131624764 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.u147_module4_btn, "field 'u147_module4_btn' and method 'onViewClicked'");
        target.u147_module4_btn = Utils.castView(view, R.id.u147_module4_btn, "field 'u147_module4_btn'", TextView.class);
        view2131624766 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.u147_module5_btn, "field 'u147_module5_btn' and method 'onViewClicked'");
        target.u147_module5_btn = Utils.castView(view, R.id.u147_module5_btn, "field 'u147_module5_btn'", TextView.class);
        view2131624768 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.u147_module6_btn, "field 'u147_module6_btn' and method 'onViewClicked'");
        target.u147_module6_btn = Utils.castView(view, R.id.u147_module6_btn, "field 'u147_module6_btn'", TextView.class);
        view2131624770 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.u147_module7_btn, "field 'u147_module7_btn' and method 'onViewClicked'");
        target.u147_module7_btn = Utils.castView(view, R.id.u147_module7_btn, "field 'u147_module7_btn'", TextView.class);
        view2131624772 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layout_view = Utils.findRequiredViewAsType(source, R.id.layout_view, "field 'layout_view'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        U147ConfUI target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields drops the activity's references to the views.
        target.linear_bar = null;
        target.toolBar = null;
        target.u147_name = null;
        target.dev_addr = null;
        target.map_btn = null;
        target.u147_module1_text = null;
        target.u147_module2_text = null;
        target.u147_module3_text = null;
        target.u147_module4_text = null;
        target.u147_module5_text = null;
        target.u147_module6_text = null;
        target.u147_module7_text = null;
        target.u147_module1_btn = null;
        target.u147_module2_btn = null;
        target.u147_module3_btn = null;
        target.u147_module4_btn = null;
        target.u147_module5_btn = null;
        target.u147_module6_btn = null;
        target.u147_module7_btn = null;
        target.layout_view = null;

        // Listeners are removed so the views no longer call back into the released activity.
        view2131624758.setOnClickListener(null);
        view2131624758 = null;
        view2131624760.setOnClickListener(null);
        view2131624760 = null;
        view2131624762.setOnClickListener(null);
        view2131624762 = null;
        view2131624764.setOnClickListener(null);
        view2131624764 = null;
        view2131624766.setOnClickListener(null);
        view2131624766 = null;
        view2131624768.setOnClickListener(null);
        view2131624768 = null;
        view2131624770.setOnClickListener(null);
        view2131624770 = null;
        view2131624772.setOnClickListener(null);
        view2131624772 = null;
    }
}
