/*
 * Connects the activity's annotated fields to views found by id under a root view and routes
 * clicks on the commit and skip views to onViewClicked. unbind reverses this by clearing the
 * fields and the two click listeners, and it may run only once.
 */
package com.f1005468593.hxs.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.widgets.MyToolBar;

public class WifiSettingActivity_ViewBinding implements Unbinder
{
    private WifiSettingActivity target;

    /**
     * Kept so unbind can detach the click listeners it set on these two views.
     */
    private View viewTvCommit;
    private View viewSkipText;

    @UiThread
    public WifiSettingActivity_ViewBinding(WifiSettingActivity target)
    {
        // Uses the window's decor view as the root when no explicit source view is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WifiSettingActivity_ViewBinding(WifiSettingActivity target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type, so a layout change fails at bind time, not on first use.
        target.llaytImmersive = Utils.findRequiredViewAsType(source, R.id.llayt_wifi_setting_immersive, "field 'llaytImmersive'", LinearLayout.class);
        target.mtbTopbar = Utils.findRequiredViewAsType(source, R.id.mtb_wifi_setting_topbar, "field 'mtbTopbar'", MyToolBar.class);
        target.tvNoWifiTip = Utils.findRequiredViewAsType(source, R.id.tv_wifi_setting_no_wifi_tip, "field 'tvNoWifiTip'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_setting_name, "field 'tvName'", TextView.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_wifi_setting_pwd, "field 'etPwd'", EditText.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_wifi_setting_commit, "field 'tvCommit' and method 'onViewClicked'");
        target.tvCommit = Utils.castView(view, R.id.tv_wifi_setting_commit, "field 'tvCommit'", TextView.class);
        viewTvCommit = view;
        // Debouncing suppresses rapid repeat clicks, so a double tap on commit does not start two
        // setup tasks.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.skip_text, "field 'skip_text' and method 'onViewClicked'");
        target.skip_text = Utils.castView(view, R.id.skip_text, "field 'skip_text'", TextView.class);
        viewSkipText = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        target.cbShowPwd = Utils.findRequiredViewAsType(source, R.id.cb_show_pwd, "field 'cbShowPwd'", CheckBox.class);
        target.tvGetWifiNameTip = Utils.findRequiredViewAsType(source, R.id.get_wifi_name_tip, "field 'tvGetWifiNameTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        WifiSettingActivity target = this.target;
        // A second unbind call throws, because the target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llaytImmersive = null;
        target.mtbTopbar = null;
        target.tvNoWifiTip = null;
        target.tvName = null;
        target.etPwd = null;
        target.tvCommit = null;
        target.skip_text = null;
        target.cbShowPwd = null;
        target.tvGetWifiNameTip = null;

        // Removing the listeners drops their references to the activity held by the views.
        viewTvCommit.setOnClickListener(null);
        viewTvCommit = null;
        viewSkipText.setOnClickListener(null);
        viewSkipText = null;
    }
}
