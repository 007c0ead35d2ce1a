/*
 * Lets the user pair two devices by scanning a code for each one and posting the pair to the
 * server. Each scan button checks the camera permission and launches the scanner for a result
 * under request code MASTER or SLAVE. onActivityResult stores the returned text in masterStr or
 * salveStr and shows it. The toolbar's save button posts only when both strings are set and the
 * network is up. A success response sets RESULT_OK and closes the screen, while other codes show a
 * matching message.
 */
package com.f1005468593.hxs.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.RelationBean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.Constant.GlobalFied;
import com.tools.common.StringUtil;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.permission.PermissionUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.MyToolBar;
import com.tools.zxing.scan.MipcaActivityCapture;

import okhttp3.Call;

/**
 *添加设备关系
 */

public class AddDeviceRelationUI extends BaseActivity {

    /**
     * Passed as the request tag to OkHttpUtil.postJson.
     */
    public static final String TAG = AddDeviceRelationUI.class.getSimpleName();
    private MyToolBar titleBar = null;
    private TextView master_code, master_btn;
    private LinearLayout linearLayout;
    private TextView salve_code, salve_btn;

    /**
     * Scanned codes, null until the matching scan returns. Both are checked with
     * StringUtil.isEmptyString before any post.
     */
    private String masterStr, salveStr;

    /**
     * Request codes for the scanner; onActivityResult uses them to decide which of the two codes a
     * scan result fills.
     */
    public static final int MASTER = 0;
    public static final int SLAVE = 1;


    @Override
    public int bindLayout() {
        return R.layout.ui_relation;
    }

    @Override
    protected void initView() {
        titleBar = (MyToolBar) findViewById(R.id.my_toolbar);
        linearLayout = (LinearLayout) findViewById(R.id.linear_bar);
        master_code = (TextView) findViewById(R.id.master_code);
        master_btn = (TextView) findViewById(R.id.master_btn);
        salve_code = (TextView) findViewById(R.id.salve_code);
        salve_btn = (TextView) findViewById(R.id.salve_btn);

        // Status-bar handling is applied to the bar before it is hidden; titleBar serves as the
        // visible toolbar.
        translucentStatus(linearLayout);
        linearLayout.setVisibility(View.GONE);
    }

    /**
     * Toolbar setup relies on titleBar already having been found in initView. If the window
     * attached before that, titleBar would be null and this would throw.
     */
    @Override
    public void onAttachedToWindow() {
        titleBar.setToolbar_title(R.string.relation_title);
        titleBar.setLeftBtnBg(R.drawable.back_selector);
        titleBar.setLeftBtnVisiable();
        titleBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setRightBtnText(R.string.toolbar_right_save);
        titleBar.setRightBtnTextSize(18);
        titleBar.setRightBtnVisiable();
        titleBar.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: after scanning only the master device, salveStr is still null, so
                // tapping save shows device_data_null and sends nothing.
                if (StringUtil.isEmptyString(masterStr) || StringUtil.isEmptyString(salveStr)) {
                    PromptUtil.showToastShortId(AddDeviceRelationUI.this, R.string.device_data_null);
                } else if (!NetUtil.isNetworkConnected(AddDeviceRelationUI.this)) {
                    PromptUtil.showToastShortId(AddDeviceRelationUI.this, R.string.network);
                } else {
                    postData();
                }
            }
        });
        super.onAttachedToWindow();
    }

    /**
     * Sends masterStr as master and salveStr as servant in a JSON body. Both are non-empty here
     * because the save listener checks them first.
     */
    private void postData() {
        RelationBean bean = new RelationBean();
        bean.setMaster(masterStr);
        bean.setServant(salveStr);
        String jsonStr = JsonUtil.obj2Json(bean);

        OkHttpUtil.postJson(AddDeviceRelationUI.this, "https://api.example/native/device/association", null, jsonStr, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(AddDeviceRelationUI.this, R.string.comon_tip);
            }

            @Override
            public void onResult(String response) {
                // A null parse result is treated like a transport error and shows the generic
                // message.
                MessageBean bean = JsonUtil.getResult(response);
                if (bean == null) {
                    PromptUtil.showToastShortId(AddDeviceRelationUI.this, R.string.comon_tip);
                } else {
                    int code = bean.getCode();
                    // Success is checked before codes 1 to 4, and each of those codes has its own
                    // message; any other code falls back to the generic one. For example, code 3
                    // shows relation_tip3 and the screen stays open.
                    if (code == GlobalFied.SUCCESS) {
                        // RESULT_OK tells the screen that started this one for a result that the
                        // pair was saved.
                        AddDeviceRelationUI.this.setResult(RESULT_OK);
                        finish();
                    } else if (code == 1) {
                        PromptUtil.showToastShortId(AddDeviceRelationUI.this, R.string.relation_tip1);
                    } else if (code == 2) {
                        PromptUtil.showToastShortId(AddDeviceRelationUI.this, R.string.relation_tip2);
                    } else if (code == 3) {
                        PromptUtil.showToastShortId(AddDeviceRelationUI.this, R.string.relation_tip3);
                    } else if (code == 4) {
                        PromptUtil.showToastShortId(AddDeviceRelationUI.this, R.string.relation_tip4);
                    } else {
                        PromptUtil.showToastShortId(AddDeviceRelationUI.this, R.string.comon_tip);
                    }
                }
            }
        }, true);
    }

    @Override
    protected void initViewEvent() {

        master_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both scan buttons request the camera permission under request code 1 and open
                // the scanner only when the call returns true. Otherwise a toast explains the
                // permission.
                boolean bool = PermissionUtil.requestPermission(AddDeviceRelationUI.this, Manifest.permission.CAMERA, 1);
                if (bool) {
                    Bundle bundle = new Bundle();
                    // The scanner receives the role tag under "data"; its result is read back from
                    // the "data" extra in onActivityResult.
                    bundle.putString("data", "dev_master");
                    startUIForResult(MipcaActivityCapture.class, MASTER, bundle);
                } else {
                    PermissionUtil.showPermissionTost(AddDeviceRelationUI.this, Manifest.permission.CAMERA);
                }
            }
        });
        salve_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean bool = PermissionUtil.requestPermission(AddDeviceRelationUI.this, Manifest.permission.CAMERA, 1);
                if (bool) {
                    Bundle bundle = new Bundle();
                    bundle.putString("data", "dev_slave");
                    startUIForResult(MipcaActivityCapture.class, SLAVE, bundle);
                } else {
                    PermissionUtil.showPermissionTost(AddDeviceRelationUI.this, Manifest.permission.CAMERA);
                }
            }
        });
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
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
    protected void onEventComming(EventData eventData) {

    }

    @Override
    protected void onNetWorkDisConnect() {

    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType netType) {

    }

    /**
     * Only a successful result that carries data is used, so a cancelled scan keeps the earlier
     * code. A request code other than MASTER or SLAVE is ignored, and super runs in every case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case MASTER:
                    masterStr = data.getStringExtra("data");
                    master_code.setText(masterStr);
                    break;
                case SLAVE:
                    // A rescan replaces the previous value, so the last scan of each role wins.
                    salveStr = data.getStringExtra("data");
                    salve_code.setText(salveStr);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
