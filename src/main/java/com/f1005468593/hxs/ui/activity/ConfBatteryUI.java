/*
 * Shows a reconfigure screen for one box. initView reads the box id from the "data" extra, and
 * onAttachedToWindow sets up the toolbar with a back button that closes the screen. initViewEvent
 * wires the button that posts that id as JSON to the resetbox endpoint. A reply whose code equals
 * GlobalFied.SUCCESS closes the screen; a failed call, an unparsable reply or any other code shows
 * the same comon_tip toast and leaves the user here to retry.
 */
package com.f1005468593.hxs.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.Constant.GlobalFied;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.MyToolBar;

import okhttp3.Call;

public class ConfBatteryUI extends BaseActivity {
    private MyToolBar titleBar = null;
    private LinearLayout linearLayout;
    private Button reconf_btn;
    /**
     * Stays null when the activity starts without extras; the click handler then concatenates it,
     * so the request body carries the text null inside the quotes.
     */
    private String box_id;
    /**
     * Simple class name, passed with every request made here.
     */
    public static final String TAG = ConfBatteryUI.class.getSimpleName();

    @Override
    public int bindLayout() {
        return R.layout.ui_confbattery;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.my_toolbar);
        linearLayout = findViewById(R.id.linear_bar);
        reconf_btn = findViewById(R.id.reconf_btn);
        translucentStatus(linearLayout);
        // Hidden right after translucentStatus receives it; GONE means the bar takes no space on
        // this screen.
        linearLayout.setVisibility(View.GONE);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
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
        // The toolbar is configured here, before super.onAttachedToWindow, rather than in
        // initView.
        titleBar.setToolbar_title(R.string.dev_reconf_title);
        titleBar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        titleBar.getLeftBtn().setVisibility(View.VISIBLE);
        titleBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfBatteryUI.this.finish();
            }
        });
        super.onAttachedToWindow();
    }

    @Override
    protected void initViewEvent() {

        reconf_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built by hand: for box id B7 this yields {"box_id":"B7"}.
                String params = "{\"box_id\":\"" + box_id + "\"}";
                OkHttpUtil.postJson(ConfBatteryUI.this, "https://api.vendor.example/native/device/resetbox", null, params, TAG, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        PromptUtil.showToastShortId(ConfBatteryUI.this, R.string.comon_tip);
                    }

                    @Override
                    public void onResult(String s) {
                        // A null from getResult and a non-success code end in the same toast, so
                        // the user can't tell an unreadable reply from a refused reset.
                        MessageBean bean = JsonUtil.getResult(s);
                        if (bean != null) {
                            if(bean.getCode() == GlobalFied.SUCCESS){
                                // Only a SUCCESS code closes the screen.
                                ConfBatteryUI.this.finish();
                            }else{
                                PromptUtil.showToastShortId(ConfBatteryUI.this, R.string.comon_tip);
                            }
                        } else {
                            PromptUtil.showToastShortId(ConfBatteryUI.this, R.string.comon_tip);
                        }
                    }
                }, false);
            }
        });
    }


}
