/*
 * Connects BindingActivity's annotated view fields to the views with matching ids under a root
 * view, and routes clicks on the get-code and commit views to target.onViewClicked. unbind
 * reverses the work by clearing the fields and detaching both click listeners.
 */
package com.f1005468593.hxs.ui.mine;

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
import com.tools.widgets.CountDownButton;
import com.tools.widgets.MyToolBar;

public class BindingActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the activity's fields; it is null after unbind.
     */
    private BindingActivity target;

    /**
     * Kept separately from the activity's fields so unbind can still detach the listeners after
     * those fields are nulled.
     */
    private View cdbtnGetCodeView;
    private View tvCommitView;

    @UiThread
    public BindingActivity_ViewBinding(BindingActivity target) {
        // With no explicit root, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindingActivity_ViewBinding(final BindingActivity target, View source) {
        this.target = target;

        target.llaytImmersive = Utils.findRequiredViewAsType(source, R.id.llayt_binding_cell_immersive, "field 'llaytImmersive'", LinearLayout.class);
        target.mtbTopbar = Utils.findRequiredViewAsType(source, R.id.mtb_binding_cell_topbar, "field 'mtbTopbar'", MyToolBar.class);
        target.etMob = Utils.findRequiredViewAsType(source, R.id.et_binding_cell_mob, "field 'etMob'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_binding_cell_code, "field 'etCode'", EditText.class);

        View view = Utils.findRequiredView(source, R.id.cdbtn_binding_cell_get_code, "field 'cdbtnGetCode' and method 'onViewClicked'");
        target.cdbtnGetCode = Utils.castView(view, R.id.cdbtn_binding_cell_get_code, "field 'cdbtnGetCode'", CountDownButton.class);
        cdbtnGetCodeView = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so
        // a double tap produces at most one onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_binding_cell_commit, "field 'tvCommit' and method 'onViewClicked'");
        target.tvCommit = Utils.castView(view, R.id.tv_binding_cell_commit, "field 'tvCommit'", TextView.class);
        tvCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindingActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llaytImmersive = null;
        target.mtbTopbar = null;
        target.etMob = null;
        target.etCode = null;
        target.cdbtnGetCode = null;
        target.tvCommit = null;

        cdbtnGetCodeView.setOnClickListener(null);
        cdbtnGetCodeView = null;
        tvCommitView.setOnClickListener(null);
        tvCommitView = null;
    }
}
