/*
 * Shows a Wi-Fi setup hint before the Wi-Fi settings screen. initView picks the hint picture and
 * text from the saved language key and a boxType character in the intent extras. The toolbar is
 * set up later, in onAttachedToWindow. The Next button forwards the very same extras bundle to
 * WifiSettingActivity.
 */
package com.f1005468593.hxs.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.responseModel.ScanfAddDeviceBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.f1005468593.hxs.ui.mine.WifiSettingActivity;
import com.tools.net.NetUtil;
import com.tools.sharepf.SharedHepler;
import com.tools.widgets.MyToolBar;

public class WifiTipUI extends BaseActivity {

    public static final String TAG = WifiTipUI.class.getSimpleName();
    /**
     * Assigned in initView and first used in onAttachedToWindow, which needs initView to have run
     * already.
     */
    private MyToolBar titleBar = null;
    /**
     * Parcelable read from the extras under "data"; it is only stored here, and the whole bundle
     * is what gets forwarded.
     */
    ScanfAddDeviceBean mScanf;
    /**
     * Extras of the launching intent, kept so the Next button can pass them on unchanged; stays
     * null when the intent has no extras.
     */
    Bundle bundle;
    private Button code_next;

    @Override
    public int bindLayout() {
        return R.layout.ui_wifitip;
    }

    @Override
    protected void initView() {

        titleBar = (MyToolBar) findViewById(R.id.my_toolbar);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linear_bar);
        ImageView ivTip = (ImageView) findViewById(R.id.iv_wifi_tip);
        ImageView ivTipT4 = (ImageView) findViewById(R.id.iv_wifi_tip_t4);
        TextView tvWifiTip = (TextView) findViewById(R.id.tv_wifi_tip);
        code_next = (Button) findViewById(R.id.code_next);
        translucentStatus(linearLayout);
        linearLayout.setVisibility(View.GONE);

        Intent intent = getIntent();
        if (intent != null) {
            bundle = intent.getExtras();
            if (bundle != null) {
                mScanf = (ScanfAddDeviceBean) bundle.getParcelable("data");
            }
        }

        // The language defaults to "zh" when nothing is saved, and any other value, not only
        // English codes, takes the second branch.
        String languageKey = SharedHepler.getString("languageKey","zh");
        if (languageKey.equals("zh")) {

            // Bundle.getChar returns the zero char for a missing key, so only boxType 'A', 'B' or
            // 'C' selects the T4 hint; 'D', or no boxType at all, falls to the general Wi-Fi
            // picture.
            if(bundle!=null&&(bundle.getChar("boxType")=='A'||bundle.getChar("boxType")=='B'||bundle.getChar("boxType")=='C')){
                ivTip.setVisibility(View.GONE);
                ivTipT4.setVisibility(View.VISIBLE);
                ivTipT4.setImageResource(R.mipmap.t4_tip_zh);
                // The hint text is replaced only for T4 boxes; other boxes keep the text from the
                // layout.
                tvWifiTip.setText(R.string.t4_tip_text);
            }else {
                ivTip.setVisibility(View.VISIBLE);
                ivTipT4.setVisibility(View.GONE);
                ivTip.setImageResource(R.drawable.img_wifidev_tips);
            }
        } else {
            if(bundle!=null&&(bundle.getChar("boxType")=='A'||bundle.getChar("boxType")=='B'||bundle.getChar("boxType")=='C')){
                ivTip.setVisibility(View.GONE);
                ivTipT4.setVisibility(View.VISIBLE);
                ivTipT4.setImageResource(R.mipmap.t4_tip_en);
                tvWifiTip.setText(R.string.t4_tip_text);
            }else {
                ivTip.setVisibility(View.VISIBLE);
                ivTipT4.setVisibility(View.GONE);
                ivTip.setImageResource(R.drawable.img_wifidev_tips_en);
            }
        }

    }

    @Override
    protected void initViewEvent() {
        code_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the original extras, including "data" and "boxType", or null when there
                // were none.
                startUI(WifiSettingActivity.class, bundle);
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        // The toolbar title and back button are wired once the window is attached; back simply
        // finishes this screen.
        titleBar.setToolbar_title(R.string.code_wifi_title);
        titleBar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        titleBar.getLeftBtn().setVisibility(View.VISIBLE);
        titleBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        super.onAttachedToWindow();
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected OverridePendingMode activityInOutType() {
        return null;
    }

    @Override
    protected void onEventComming(EventData eventData) {

    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetWorkDisConnect() {

    }

    @Override
    protected boolean setOverridePendingMode() {
        return false;
    }

}
