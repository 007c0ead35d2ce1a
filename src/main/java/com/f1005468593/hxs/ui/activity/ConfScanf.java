/*
 * Collects device codes for one box by barcode scanning and saves them. Each scan started from the
 * scan button comes back through onActivityResult with CODE. It is rejected if already present;
 * otherwise it is appended both to codes and as a numbered row in view_layout, and the two are
 * kept in the same order. Tapping a row rescans it through CHANGECODE, using the index stored in
 * flag. The toolbar's save button checks the count against the num extra and the network, then
 * either returns the count to the caller for addType u137 or posts the list with postNum.
 */
package com.f1005468593.hxs.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f1005468593.hxs.MainActivity;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.ScanfBean;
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
import com.tools.widgets.MyLinearLayout;
import com.tools.widgets.MyToolBar;
import com.tools.zxing.scan.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ConfScanf extends BaseActivity {
    private MyToolBar titleBar = null;
    private LinearLayout linearLayout;
    private LinearLayout view_layout;
    private TextView text_num;
    private Button btn_scanf;
    private String box_id;
    /**
     * Upper bound on codes, from the num extra; Bundle.getInt gives 0 when the key is missing, and
     * then any non-empty list is refused as too big.
     */
    private int number;
    public static final String TAG = ConfScanf.class.getSimpleName();
    /**
     * Permission request code; CHANGECODE shares the value 1 but is used only as an activity
     * request code, and the two arrive through different callbacks.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int CODE = 0;
    public static final int CHANGECODE = 1;
    /**
     * Zero-based position of the row being rescanned, set just before a CHANGECODE scan starts and
     * read when its result returns.
     */
    int flag;
    List<String> codes = new ArrayList<>();
    /**
     * The tran_flag extra: when it is empty, back and a successful save open MainActivity;
     * otherwise they just close this screen.
     */
    private String module;
    private String mAddType;

    @Override
    public int bindLayout() {
        return R.layout.ui_conf_scanf;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.my_toolbar);
        linearLayout = findViewById(R.id.linear_bar);
        text_num = findViewById(R.id.text_num);
        view_layout = findViewById(R.id.view_layout);
        btn_scanf = findViewById(R.id.btn_scanf);
        translucentStatus(linearLayout);
        linearLayout.setVisibility(View.GONE);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                box_id = bundle.getString("data");
                number = bundle.getInt("num");
                // Concatenated into a String because setText with an int would be read as a string
                // resource id.
                text_num.setText("" + number);
                module = bundle.getString("tran_flag");
                mAddType = bundle.getString("addType");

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
    protected void initViewEvent() {
        btn_scanf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查相机权限
                boolean permission = PermissionUtil.requestPermission(ConfScanf.this, Manifest.permission.CAMERA, REQUEST_CAMERA);
                if (permission) {
                    Bundle bundle = new Bundle();
                    bundle.putString("data", "code");
                    // The scanned value comes back in onActivityResult under request code CODE.
                    startUIForResult(MipcaActivityCapture.class, CODE, bundle);
                } else {
                    PermissionUtil.showPermissionTost(ConfScanf.this, Manifest.permission.CAMERA);
                }

            }

        });

    }

    @Override
    public void onAttachedToWindow() {
        titleBar.setToolbar_title(R.string.dev_scanf_title1);
        titleBar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        titleBar.getLeftBtn().setVisibility(View.VISIBLE);
        titleBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmptyString(module)) {
                    startUI(MainActivity.class);
                } else {
                    ConfScanf.this.finish();
                }
            }
        });
        //激活并显示保存按钮
        titleBar.setRightBtnText(R.string.device_save);
        titleBar.setRightBtnTextSize(18);
        titleBar.setRightBtnVisiable();
        titleBar.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: nothing scanned, more than number (for example 4 codes
                // with number 3), then connectivity; only after all three pass is anything
                // returned or sent.
                int size = codes.size();
                if (size == 0) {
                    PromptUtil.showToastShortId(ConfScanf.this, R.string.device_data_null);
                } else if (size > number) {
                    PromptUtil.showToastShortId(ConfScanf.this, R.string.dev_conf_big);
                } else if (NetUtil.isNetworkConnected(ConfScanf.this)) {
                    // For a u137 the count of codes goes back to the caller as "maxNum", as
                    // ConfUINum does, and nothing is posted.
                    if ("u137".equals(mAddType)) {
                        Intent intent = new Intent();
                        // Sent as a String, for example "2" for two codes, not as an int extra.
                        intent.putExtra("maxNum", size + "");
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        postNum();
                    }
                } else {
                    //没有网络
                    PromptUtil.showToastShortId(ConfScanf.this, R.string.network);
                }

            }
        });
        super.onAttachedToWindow();
    }

    /**
     * Serializes the bean, then turns the id_list array into a string. For a serialized
     * {"box_id":"B1","id_list":["a","b"]}, aa is everything before the first [, the bracketed part
     * becomes "[\"a\",\"b\"]", and a } is appended, giving
     * {"box_id":"B1","id_list":"[\"a\",\"b\"]"}. Whatever follows the first ] is dropped and
     * replaced by that }.
     */
    private void postNum() {
        ScanfBean bean = new ScanfBean();
        bean.setBox_id(box_id);
        // codes is never empty here, because the save button refuses an empty list before calling
        // postNum.
        bean.setId_list(codes);
        String data = JsonUtil.obj2Json(bean);
        int leftCount = data.indexOf("[");
        int rightCount = data.indexOf("]");
        String aa = data.substring(0, leftCount);

        // Quotes are escaped before the quotes around [ and ] are added, so those new quotes stay
        // unescaped.
        String s = data.substring(leftCount, rightCount + 1).replace("\"", "\\\"").replace("]", "]\"").replace("[", "\"[") + "}";
        final String params = aa + s;
        OkHttpUtil.postJson(ConfScanf.this, "https://api.vendor.example/native/device/data/config/", null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(ConfScanf.this, R.string.comon_tip);
            }

            @Override
            public void onResult(String s) {
                MessageBean bean = JsonUtil.getResult(s);
                if (bean == null) {
                    PromptUtil.showToastShortId(ConfScanf.this, R.string.comon_tip);
                } else {
                    int code = bean.getCode();
                    if (code == GlobalFied.SUCCESS) {
                        // Same rule as the back button: no tran_flag opens MainActivity; otherwise
                        // the screen closes.
                        if (StringUtil.isEmptyString(module)) {
                            startUI(MainActivity.class);
                        } else {
                            ConfScanf.this.finish();
                        }

                    } else {
                        PromptUtil.showToastShortId(ConfScanf.this, R.string.comon_tip);
                    }
                }
            }
        }, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled scans and results without an intent are ignored.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case CODE:
                        String valus = data.getStringExtra("data");
                        if (codes.contains(valus)) {
                            PromptUtil.showToastShortId(this, R.string.code_scanf);
                            // Returning here also skips the super.onActivityResult call at the end
                            // of this method.
                            return;
                        } else {
                            codes.add(valus);
                            // Captured as final so each row's listener keeps its own 1-based
                            // position; for example, the third row holds 3 and rescans index 2.
                            final int size = codes.size();
                            MyLinearLayout layout = new MyLinearLayout(this);
                            layout.setLeftText("NO." + size);
                            layout.setCodeText(valus);
                            layout.setClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    boolean permission = PermissionUtil.requestPermission(ConfScanf.this, Manifest.permission.CAMERA, REQUEST_CAMERA);
                                    if (permission) {
                                        flag = size - 1;
                                        Bundle bundle = new Bundle();
                                        bundle.putString("data", "code");
                                        startUIForResult(MipcaActivityCapture.class, CHANGECODE, bundle);
                                    } else {
                                        PermissionUtil.showPermissionTost(ConfScanf.this, Manifest.permission.CAMERA);
                                    }
                                }
                            });
                            // Rows are appended in the same order as codes, which lets CHANGECODE
                            // find a row with getChildAt(flag).
                            view_layout.addView(layout);
                        }
                        break;
                    case CHANGECODE:
                        String value = data.getStringExtra("data");
                        // Replaces the entry in place; unlike a new scan, the replacement is not
                        // checked against the other codes.
                        codes.set(flag, value);
                        MyLinearLayout view = (MyLinearLayout) view_layout.getChildAt(flag);
                        view.setCodeText(value);
                        break;
                }

            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
