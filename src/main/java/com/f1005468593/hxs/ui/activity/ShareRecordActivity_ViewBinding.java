/*
 * Binds the views of ShareRecordActivity to its fields and later clears them. The constructor
 * looks up each required view by id, assigns it to the activity, and routes clicks on the empty
 * layout through a debouncing listener to onViewClicked. unbind nulls those fields, detaches that
 * listener, and may be called only once.
 */
package com.f1005468593.hxs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.MyToolBar;

public class ShareRecordActivity_ViewBinding implements Unbinder {
    private ShareRecordActivity target;

    /**
     * Kept so that unbind can detach the click listener after the activity field has been cleared.
     */
    private View tvEmptyView;

    @UiThread
    public ShareRecordActivity_ViewBinding(ShareRecordActivity target) {
        // Binding against the window's decor view lets every id in the activity's layout be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareRecordActivity_ViewBinding(final ShareRecordActivity target, View source) {
        this.target = target;

        target.llaytRecord = Utils.findRequiredViewAsType(source, R.id.llayt_share_record, "field 'llaytRecord'", LinearLayout.class);
        target.llaytImmersive = Utils.findRequiredViewAsType(source, R.id.llayt_share_record_immersive, "field 'llaytImmersive'", LinearLayout.class);
        target.mtbToolbar = Utils.findRequiredViewAsType(source, R.id.mtb_share_record_toolbar, "field 'mtbToolbar'", MyToolBar.class);
        // The empty layout is looked up once and used twice, as the tvEmpty field and as the click
        // source for onViewClicked.
        View view = Utils.findRequiredView(source, R.id.elayt_share_record_empty, "field 'tvEmpty' and method 'onViewClicked'");
        target.tvEmpty = Utils.castView(view, R.id.elayt_share_record_empty, "field 'tvEmpty'", EmptyLayout.class);
        tvEmptyView = view;
        // Debouncing drops repeated taps in quick succession, so a burst of taps does not start
        // several fetches at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_share_record, "field 'rvRecord'", RecyclerView.class);
    }

    /**
     * Calling unbind a second time throws, because target is set to null on the first call.
     */
    @Override
    @CallSuper
    public void unbind() {
        ShareRecordActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llaytRecord = null;
        target.llaytImmersive = null;
        target.mtbToolbar = null;
        target.tvEmpty = null;
        target.rvRecord = null;

        tvEmptyView.setOnClickListener(null);
        tvEmptyView = null;
    }
}
