/*
 * Shows the ui_index layout with a toolbar titled as a message list. initView finds the toolbar,
 * the status bar layout and the empty layout by id, passes the bar to translucentStatus and then
 * hides it. The title is set in onAttachedToWindow, which relies on initView having already
 * assigned titleBar.
 */
package com.f1005468593.hxs.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.net.NetUtil;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.MyToolBar;

public class TestRefreshUI extends BaseActivity {

    public static final String TAG = TestRefreshUI.class.getSimpleName();
    private MyToolBar titleBar = null;
    private LinearLayout linearLayout;
    private EmptyLayout empty_layout;
    private LinearLayout content_layout;


    @Override
    public int bindLayout() {
        return R.layout.ui_index;
    }

    @Override
    protected void initView() {
        // Views are found by id and cast by hand, since this class has no annotated fields to
        // bind.
        titleBar = (MyToolBar) findViewById(R.id.my_toolbar);
        linearLayout = (LinearLayout) findViewById(R.id.linear_bar);
        empty_layout = (EmptyLayout) findViewById(R.id.empty_layout);
        translucentStatus(linearLayout);
        linearLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAttachedToWindow() {
        // The title is set before the superclass handles the attach; titleBar must be non-null by
        // this point.
        titleBar.setToolbar_title("消息列表");
        super.onAttachedToWindow();
    }

    @Override
    protected void initViewEvent() {

    }

    /**
     * The remaining overrides return defaults or do nothing, which meets the base class's contract
     * without extra behaviour.
     */
    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected OverridePendingMode activityInOutType() {
        return null;
    }

    @Override
    protected boolean setOverridePendingMode() {
        return false;
    }

    @Override
    protected void onEventComming(EventData message) {

    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType type) {

    }

    @Override
    protected void onNetWorkDisConnect() {

    }
}
