/*
 * Shows the service contact for one device and lets the user dial it. initView reads the box id
 * from the launching intent and calls getServiceInfo, which sends a GET request with that id. A
 * successful reply fills the company, name, phone, email and address views and shows the device
 * container. Any failure hides the container and shows the empty layout, and clicking that layout
 * sends the same request again. The commit button reads the phone back from tvPhone, asks for
 * confirmation in a dialog, and then opens the dialer with that number.
 */
package com.f1005468593.hxs.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.Maintain;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.Constant.GlobalFied;
import com.tools.common.StringUtil;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.MyToolBar;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 设备运维界面
 */

public class MaintainActivity extends BaseActivity {
    private static final String TAG = MaintainActivity.class.getSimpleName();
    /**
     * The view fields below are filled by MaintainActivity_ViewBinding from the layout ids, and
     * its unbind sets them back to null, so they can only be used while bound.
     */
    @BindView(R.id.llayt_maintain_immersive)
    LinearLayout llaytImmersive;
    @BindView(R.id.mtb_maintain_toolbar)
    MyToolBar mtbToolbar;
    @BindView(R.id.llayt_maintain_device_container)
    LinearLayout llaytDeviceContainer;
    @BindView(R.id.empty_maintain_empty)
    EmptyLayout elaytMainTainEmpty;
    @BindView(R.id.tv_maintain_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_maintain_company)
    TextView tvCompany;
    @BindView(R.id.tv_maintain_name)
    TextView tvName;
    @BindView(R.id.tv_maintain_phone)
    TextView tvPhone;
    @BindView(R.id.tv_maintain_email)
    TextView tvEmail;
    @BindView(R.id.tv_maintain_address)
    TextView tvAddress;
    @BindView(R.id.tv_maintain_commit)
    TextView tvCommit;
    /**
     * Set once in initView before the first request, and sent unchanged as the box_id query
     * parameter by every call to getServiceInfo.
     */
    private String mBoxId;
    private String mPhone;

    @Override
    public int bindLayout() {
        return R.layout.activity_maintain;
    }

    @Override
    protected void initView() {
        // The launching intent must carry extras holding the "SHARE_BOX_ID" key, because
        // getServiceInfo reads mBoxId as soon as it is called at the end of this method.
        mBoxId = getIntent().getExtras().getString("SHARE_BOX_ID");
        translucentStatus(llaytImmersive);
        llaytImmersive.setVisibility(View.GONE);
        mtbToolbar.setToolbar_title(("1".equals("1") ? getString(R.string.maintain) : getString(R.string.repair)));
        mtbToolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        mtbToolbar.getLeftBtn().setVisibility(View.VISIBLE);
        tvCommit.setText("1".equals("1") ? getString(R.string.maintain) : getString(R.string.repair));
        // The request is sent here because the views and mBoxId are ready at this point.
        getServiceInfo();
    }

    @Override
    protected void initViewEvent() {
        mtbToolbar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaintainActivity.this.finish();
            }
        });
        // Retry path: after any failure the empty layout is the only visible content, so clicking
        // it sends the same request with the same box id.
        elaytMainTainEmpty.setClikListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getServiceInfo();
            }
        });
    }

    /**
     * 获取服务商信息
     */
    private void getServiceInfo() {
        // A HashMap holds the single query parameter. The result reaches the UI through one of
        // five branches, and four of them swap the container for the empty layout.
        Map<String, String> params = new HashMap<>();
        params.put("box_id", mBoxId);
        OkHttpUtil.get(MaintainActivity.this, "https://api.vendor.example/native/device/service", null, params, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // On a network or transport error the container is hidden and a generic failure
                // toast is shown, so stale contact data is never left visible.
                llaytDeviceContainer.setVisibility(View.GONE);
                elaytMainTainEmpty.setVisibility(View.VISIBLE);
                PromptUtil.showToastShortId(MaintainActivity.this, R.string.get_service_info_failed);
            }

            @Override
            public void onResult(String response) {
                Log.e(TAG, "onResult: " + response);
                // The reply is parsed twice. First it is read as a MessageBean to check the status
                // code, and only on success is it read again as a Maintain carrying the contact
                // fields.
                MessageBean bean = JsonUtil.json2Obj(response, MessageBean.class);
                if (bean != null) {
                    if (bean.getCode() == GlobalFied.SUCCESS) {
                        Maintain maintain = JsonUtil.json2Obj(response, null, Maintain.class);
                        if (maintain != null) {
                            // The container becomes visible only once a Maintain was actually
                            // parsed, and the empty layout is hidden in the same step.
                            llaytDeviceContainer.setVisibility(View.VISIBLE);
                            elaytMainTainEmpty.setVisibility(View.GONE);
                            String corp = maintain.getCorp();
                            // Each contact field that StringUtil.isEmptyString reports as empty
                            // shows the "unfilled" string in its place. onViewClicked compares the
                            // phone text against that same string.
                            tvCompany.setText(StringUtil.isEmptyString(corp) ? getString(R.string.unfilled) : corp);
                            tvName.setText(StringUtil.isEmptyString(maintain.getName()) ? getString(R.string.unfilled) : maintain.getName());
                            String phone = maintain.getPhone();
                            if (StringUtil.isEmptyString(phone)) {
                                tvPhone.setText(getString(R.string.unfilled));
                            } else {
                                // A phone shorter than 11 characters gets a "1" put in front. For
                                // example, "2345678" is shown as "12345678", and that longer text
                                // is what the dial button uses later.
                                if (phone.length() < 11) {
                                    tvPhone.setText("1" + phone);
                                } else {
                                    tvPhone.setText(phone);
                                }
                            }
                            tvEmail.setText(StringUtil.isEmptyString(maintain.getEmail()) ? getString(R.string.unfilled) : maintain.getEmail());
                            tvAddress.setText(StringUtil.isEmptyString(maintain.getAddr()) ? getString(R.string.unfilled) : maintain.getAddr());
                        } else {
                            llaytDeviceContainer.setVisibility(View.GONE);
                            elaytMainTainEmpty.setVisibility(View.VISIBLE);
                            PromptUtil.showToastShortId(MaintainActivity.this, R.string.get_service_info_failed);
                        }

                    } else {
                        llaytDeviceContainer.setVisibility(View.GONE);
                        elaytMainTainEmpty.setVisibility(View.VISIBLE);
                        // For a non-success code the server's own message is shown instead of the
                        // generic failure string.
                        PromptUtil.showToastShort(MaintainActivity.this, bean.getMsg());
                    }
                } else {
                    llaytDeviceContainer.setVisibility(View.GONE);
                    elaytMainTainEmpty.setVisibility(View.VISIBLE);
                    PromptUtil.showToastShortId(MaintainActivity.this, R.string.get_service_info_failed);
                }
            }
        }, true);
    }

    @Override
    protected void onEventComming(EventData eventData) {

    }

    /**
     * This screen does not subscribe to the event bus, ignores network state changes, and uses no
     * custom enter/exit transition, so the hooks below are empty or return defaults.
     */
    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType type) {

    }

    @Override
    protected void onNetWorkDisConnect() {

    }

    @Override
    protected boolean setOverridePendingMode() {
        return false;
    }

    @Override
    protected OverridePendingMode activityInOutType() {
        return null;
    }

    @OnClick(R.id.tv_maintain_commit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_maintain_commit:
                final String phone = tvPhone.getText().toString().trim();
                // When no phone came back, the field holds the placeholder text, so clicking does
                // nothing.
                if (phone.equals(getString(R.string.unfilled))) {
                    break;
                }
                // The dialog shows the number as its title. Both buttons dismiss the dialog, and
                // only the commit button starts the dialer.
                mDialog
                        .setLayout(R.layout.dialog_confirm)
                        .setText(R.id.tv_dialog_confirm_title, "" + phone)
                        .setClickable(R.id.tv_dialog_confirm_cancel, true)
                        .setClickable(R.id.tv_dialog_confirm_commit, true)
                        .addOnClickListener(R.id.tv_dialog_confirm_commit, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ACTION_DIAL opens the dialer with the number filled in but does
                                // not place the call, so it needs no call permission.
                                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(dialIntent);
                                mDialog.dismiss();
                            }
                        })
                        .addOnClickListener(R.id.tv_dialog_confirm_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                            }
                        })
                        .show();
                break;
        }
    }
}
