/*
 * Lets the user choose how a device gets on the network, and passes the incoming bundle on to the
 * next screen. Wi-Fi opens WifiSettingActivity, while TCP and skip both go to RenameUI after the
 * bundle's tran_flag is rewritten. Views are bound with ButterKnife; initView reads the extras and
 * sets up the toolbar, and initViewEvent makes the back button close the screen.
 */
package com.f1005468593.hxs.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.CameraRequest;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.f1005468593.hxs.ui.mine.WifiSettingActivity;
import com.tools.Constant.MapConstant;
import com.tools.common.StringUtil;
import com.tools.net.NetUtil;
import com.tools.widgets.MyToolBar;

public class ConfNetActivity extends BaseActivity {

    @BindView(R.id.mtb_conf_net_toolbar)
    MyToolBar mtbToolbar;
    @BindView(R.id.btn_conf_net_wifi)
    Button btnWifi;
    @BindView(R.id.btn_conf_net_tcp)
    Button btnTcp;
    @BindView(R.id.tv_conf_net_skip)
    TextView tvSkip;
    @BindView(R.id.llayt_conf_net_immersive)
    LinearLayout llaytImmersive;
    /**
     * The same bundle received in the intent is passed on, so extras such as FLAG and data reach
     * the next screen; the TCP and skip paths write into it, so they expect the activity to be
     * started with extras.
     */
    private Bundle mBundle;
    private CameraRequest mCamera;
    private int mFlag;
    private String typeFlag;

    @Override
    public int bindLayout() {
        return R.layout.activity_conf_net;
    }

    @Override
    protected void initView() {
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mFlag = mBundle.getInt("FLAG");
            typeFlag = mBundle.getString("tran_flag");
            if (mFlag == MapConstant.VALUE_FLAG_CAMERA) {
                // Read only when FLAG equals VALUE_FLAG_CAMERA; for any other flag mCamera stays
                // null.
                mCamera = (CameraRequest)mBundle.getSerializable("data");
            }
        }
        translucentStatus(llaytImmersive);
        llaytImmersive.setVisibility(View.GONE);
        mtbToolbar.setToolbar_title(R.string.conf_net);
        mtbToolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        mtbToolbar.getLeftBtn().setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViewEvent() {
        mtbToolbar.getLeftBtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ConfNetActivity.this.finish();
            }
        });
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

    @OnClick({R.id.btn_conf_net_wifi, R.id.btn_conf_net_tcp, R.id.tv_conf_net_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_conf_net_wifi:
                // Wi-Fi forwards the bundle untouched, including its original tran_flag.
                startUIThenFinish(WifiSettingActivity.class, mBundle);
                break;
            case R.id.btn_conf_net_tcp:
            case R.id.tv_conf_net_skip:
                // A tran_flag of module_camer becomes addCameraName_module; anything else,
                // including a missing or empty flag, becomes addCameraName. The isEmptyString
                // check comes first, so equals is never called on null.
                if(!StringUtil.isEmptyString(typeFlag)&&typeFlag.equals("module_camer")){
                    mBundle.putString("tran_flag","addCameraName_module");
                }else{
                    mBundle.putString("tran_flag","addCameraName");
                }
                startUIThenFinish(RenameUI.class, mBundle);
                break;
        }
    }
}
