/*
 * Shows the reconfigure screen for one box and, when the reconfigure button is tapped, opens
 * ProtocolUI with the box id; nothing is sent from here. initView reads the id from the "data"
 * extra, onAttachedToWindow sets up the toolbar with a back button that closes the screen, and
 * initViewEvent wires the button.
 */
package com.f1005468593.hxs.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.net.NetUtil;
import com.tools.widgets.MyToolBar;

public class ConfUI extends BaseActivity {
    private MyToolBar titleBar = null;
    private LinearLayout linearLayout;
    private Button reconf_btn;
    /**
     * Null when the activity starts without extras, and then passed on as a null box_id.
     */
    private String box_id;
    public static final String TAG = ConfUI.class.getSimpleName();

    @Override
    public int bindLayout() {
        return R.layout.ui_confui;
    }

    @Override
    protected void initView() {
        titleBar = (MyToolBar)findViewById(R.id.my_toolbar);
        linearLayout = (LinearLayout)findViewById(R.id.linear_bar);
        reconf_btn = (Button)findViewById(R.id.reconf_btn);
        translucentStatus(linearLayout);
        // linear_bar is hidden right after translucentStatus receives it.
        linearLayout.setVisibility(View.GONE);
        Intent intent = getIntent();
        if(intent!=null){
            Bundle bundle = intent.getExtras();
            if(bundle!=null){
                box_id = bundle.getString("data");
            }

        }
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void onEventComming(EventData eventData) {

    }

    @Override
    protected boolean setOverridePendingMode() {
        return false;
    }

    @Override
    protected OverridePendingMode activityInOutType() {
        return null;
    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetWorkDisConnect() {

    }

    @Override
    public void onAttachedToWindow() {
        titleBar.setToolbar_title(R.string.dev_reconf_title);
        titleBar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        titleBar.getLeftBtn().setVisibility(View.VISIBLE);
        titleBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfUI.this.finish();
            }
        });
        // super runs after the toolbar is set up, in the same order as ConfBatteryUI and
        // ConfScanf.
        super.onAttachedToWindow();
    }

    @Override
    protected void initViewEvent() {

        reconf_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            Bundle bundle = new Bundle();
            // The id arrives under the key data but is forwarded under box_id.
            bundle.putString("box_id",box_id);
                startUI(ProtocolUI.class,bundle);
            }
        });
    }
}
