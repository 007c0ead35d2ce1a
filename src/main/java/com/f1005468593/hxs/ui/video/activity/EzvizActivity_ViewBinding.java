/*
 * Wires the views of the EzvizActivity layout into that activity's fields, and clears them again.
 * The two-argument constructor looks up five views by id under the given root view and assigns
 * each one to its field. The lookup fails if a view is missing or has the wrong type. The
 * one-argument form uses the window's decor view as that root. unbind drops the stored activity
 * first and then nulls each field, so a second call throws.
 */
package com.f1005468593.hxs.ui.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.widgets.MyToolBar;
import com.tools.widgets.MyViewPager;
import com.tools.widgets.UTopTabBar;

public class EzvizActivity_ViewBinding implements Unbinder {
    private EzvizActivity target;

    @UiThread
    public EzvizActivity_ViewBinding(EzvizActivity target) {
        // The decor view is the window's top-level view, so every id is searched across the whole
        // content the activity has set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EzvizActivity_ViewBinding(EzvizActivity target, View source) {
        this.target = target;

        target.llaytRoot = Utils.findRequiredViewAsType(source, R.id.llayt_ezviz_video_root, "field 'llaytRoot'", LinearLayout.class);
        target.llaytImmersive = Utils.findRequiredViewAsType(source, R.id.llayt_ezviz_video_immersive, "field 'llaytImmersive'", LinearLayout.class);
        target.mtbToolbar = Utils.findRequiredViewAsType(source, R.id.mtb_ezviz_video_toolbar, "field 'mtbToolbar'", MyToolBar.class);
        target.uttbTabBar = Utils.findRequiredViewAsType(source, R.id.uttb_ezviz_tab_bar, "field 'uttbTabBar'", UTopTabBar.class);
        target.vpContentContainer = Utils.findRequiredViewAsType(source, R.id.vp_ezviz_content_container, "field 'vpContentContainer'", MyViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EzvizActivity target = this.target;
        // The target being null marks that unbind has already run, which makes the method a
        // one-shot call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llaytRoot = null;
        target.llaytImmersive = null;
        target.mtbToolbar = null;
        target.uttbTabBar = null;
        target.vpContentContainer = null;
    }
}
