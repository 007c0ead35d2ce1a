/*
 * Looks up each annotated view of DeviceRelationActivity by id in a source view and assigns it to
 * the matching field. It also routes clicks on the empty layout to onViewClicked, and unbind
 * undoes both steps.
 */
package com.f1005468593.hxs.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.tools.pulltorefresh.PullToRefreshLayout;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.MyToolBar;

public class DeviceRelationActivity_ViewBinding implements Unbinder
{
    private DeviceRelationActivity target;

    private View elaytEmptyView;

    @UiThread
    public DeviceRelationActivity_ViewBinding(DeviceRelationActivity target)
    {
	// The window's decor view is the source, so the content view must already be set when this
	// runs, or the required lookups fail.
	this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceRelationActivity_ViewBinding(final DeviceRelationActivity
	    target, View source)
    {
	this.target = target;

	View view;
	target.llaytDeviceRelation = Utils.findRequiredViewAsType(source, R.id
		.llayt_device_relation, "field 'llaytDeviceRelation'", LinearLayout
		.class);
	target.llaytImmersive = Utils.findRequiredViewAsType(source, R.id
		.llayt_device_relation_immersive, "field 'llaytImmersive'",
		LinearLayout.class);
	target.mtbToolbar = Utils.findRequiredViewAsType(source, R.id
		.mtb_device_relation_toolbar, "field 'mtbToolbar'", MyToolBar.class);
	// The empty layout is looked up once as a plain View for the listener and then cast to
	// EmptyLayout for the field; the raw view is kept so unbind can detach the listener.
	view = Utils.findRequiredView(source, R.id.elayt_device_relation_empty,
		"field 'elaytEmpty' and method 'onViewClicked'");
	target.elaytEmpty = Utils.castView(view, R.id.elayt_device_relation_empty,
		"field 'elaytEmpty'", EmptyLayout.class);
	this.elaytEmptyView = view;
	// Butter Knife's debouncing listener drops a click that arrives right after another one.
	view.setOnClickListener(new DebouncingOnClickListener()
	{
	    @Override
	    public void doClick(View p0)
	    {
		target.onViewClicked(p0);
	    }
	});
	target.prlaytRefresh = Utils.findRequiredViewAsType(source, R.id
		.prlayt_device_relation_refresh, "field 'prlaytRefresh'",
		PullToRefreshLayout.class);
	target.llaytContainer = Utils.findRequiredViewAsType(source, R.id
		.llayt_device_relation_container, "field 'llaytContainer'",
		LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
	DeviceRelationActivity target = this.target;
	// A second unbind throws, because target is cleared on the first call.
	if (target == null)
	    throw new IllegalStateException("Bindings already cleared.");
	this.target = null;

	target.llaytDeviceRelation = null;
	target.llaytImmersive = null;
	target.mtbToolbar = null;
	target.elaytEmpty = null;
	target.prlaytRefresh = null;
	target.llaytContainer = null;

	// Detaching the listener stops the view from keeping the released activity reachable.
	elaytEmptyView.setOnClickListener(null);
	elaytEmptyView = null;
    }
}
