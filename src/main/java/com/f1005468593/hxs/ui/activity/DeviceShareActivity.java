/*
 * Shares one device, identified by box id and display name from the intent, with a contact the
 * user types, and shows the outcome for each account. share builds the JSON body and posts it, and
 * handleRespose reads the reply twice: once for the overall code and message, then for the lists
 * of succeeded and failed accounts. Those lists are the same instances the two RecyclerView
 * adapters were built on in initView, so results are shown by refilling them in place and
 * notifying the adapters. An overall failure code becomes a toast instead. The right toolbar
 * button opens ShareRecordActivity for the same box.
 */
package com.f1005468593.hxs.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.ShareResult;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.Constant.GlobalFied;
import com.tools.common.StringUtil;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.viewUtil.FullyLinearLayoutManager;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.MyToolBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DeviceShareActivity extends BaseActivity {

    private static final String TAG = DeviceShareActivity.class.getSimpleName();
    /**
     * Intent extra keys callers use for the box id and device name; the box id key is reused when
     * opening ShareRecordActivity.
     */
    public static final String SHARE_BOX_ID = "SHARE_BOX_ID";
    public static final String SHARE_DEVICE_NAME = "SHARE_DEVICE_NAME";

    /**
     * Filled by DeviceShareActivity_ViewBinding from the layout ids below; null before binding and
     * after unbind.
     */
    @BindView(R.id.llayt_device_share_immersive)
    LinearLayout llaytImmersive;
    @BindView(R.id.mtb_device_share_toolbar)
    MyToolBar mtbToolbar;
    @BindView(R.id.tv_device_share_device_name)
    TextView tvDeviceName;
    @BindView(R.id.et_device_share_device_contact)
    EditText etContact;

    @BindView(R.id.llayt_device_share_success)
    LinearLayout llaytSuccess;
    @BindView(R.id.tv_device_share_success_num)
    TextView tvSuccessNum;
    @BindView(R.id.rv_device_share_success_list)
    RecyclerView rvSuccess;

    @BindView(R.id.llayt_device_share_error)
    LinearLayout llaytError;
    @BindView(R.id.tv_device_share_error_num)
    TextView tvErrorNum;
    @BindView(R.id.rv_device_share_error_list)
    RecyclerView rvError;

    private String mBoxId;
    private String mDeviceName;

    /**
     * Each adapter keeps the list passed at construction, so these lists must be changed in place
     * (clear and addAll) rather than reassigned, or the adapter keeps showing the old contents.
     */
    private CommonAdapter<String> mSuccessAdapter;
    private List<String> mSuccessList;
    private CommonAdapter<ShareResult.ErrorBean> mErrorAdapter;
    private List<ShareResult.ErrorBean> mErrorList;

    @Override
    public int bindLayout() {
        return R.layout.activity_device_share;
    }

    @Override
    protected void initView() {
        // getStringExtra returns null for a missing extra; share then returns without sending or
        // telling the user.
        mBoxId = getIntent().getStringExtra(SHARE_BOX_ID);
        mDeviceName = getIntent().getStringExtra(SHARE_DEVICE_NAME);

        mSuccessList = new ArrayList<>();
        mErrorList = new ArrayList<>();

        translucentStatus(llaytImmersive);
        llaytImmersive.setVisibility(View.GONE);

        mtbToolbar.setToolbar_title(getString(R.string.device_share));
        mtbToolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        mtbToolbar.getLeftBtn().setVisibility(View.VISIBLE);
        mtbToolbar.getRightBtn().setBackgroundResource(R.drawable.btn_img_sharerecord);
        mtbToolbar.getRightBtn().setVisibility(View.VISIBLE);

        // A missing name shows as empty text rather than "null".
        tvDeviceName.setText(StringUtil.isEmptyString(mDeviceName) ? "" : mDeviceName);

        // 分享成功列表
        rvSuccess.setNestedScrollingEnabled(false);
        rvSuccess.setLayoutManager(new FullyLinearLayoutManager(this));
        mSuccessAdapter = new CommonAdapter<String>(this, R.layout.item_share_result, mSuccessList) {
            @Override
            protected void convert(ViewHolder holder, String account, int position) {
                // Drops the first two characters of each succeeded account, so "ab12345" is shown
                // as "12345".
                holder.setText(R.id.tv_item_share_result_account, account.substring(2, account.length()));
                holder.setText(R.id.tv_item_share_result_msg, getString(R.string.share_success));
                holder.setTextColor(R.id.tv_item_share_result_msg, ContextCompat.getColor(DeviceShareActivity.this, R.color.colorGray99));
            }
        };
        rvSuccess.setAdapter(mSuccessAdapter);

        // 分享失败列表
        rvError.setNestedScrollingEnabled(false);
        rvError.setLayoutManager(new FullyLinearLayoutManager(this));
        mErrorAdapter = new CommonAdapter<ShareResult.ErrorBean>(this, R.layout.item_share_result, mErrorList) {
            @Override
            protected void convert(ViewHolder holder, ShareResult.ErrorBean error, int position) {
                String resultMsg;
                // Maps the per-account error code to a message; codes other than 400, 401, 403,
                // 404, 433 and 434 fall back to the generic share-failed text.
                switch (error.getError_code()) {
                    case 400:
                        resultMsg = getString(R.string.account_no_register_0);
                        break;
                    case 401:
                        resultMsg = getString(R.string.account_no_register_1);
                        break;
                    case 403:
                        resultMsg = getString(R.string.account_no_register_3);
                        break;
                    case 404:
                        resultMsg = getString(R.string.account_no_register_4);
                        break;
                    case 433:
                        resultMsg = getString(R.string.account_no_register_33);
                        break;
                    case 434:
                        resultMsg = getString(R.string.account_no_register_34);
                        break;
                    default:
                        resultMsg = getString(R.string.share_failed);
                        break;
                }
                // Failed accounts are shown as returned, without the two-character trim applied to
                // succeeded ones.
                holder.setText(R.id.tv_item_share_result_account, error.getAccount());
                holder.setText(R.id.tv_item_share_result_msg, resultMsg);
                holder.setTextColor(R.id.tv_item_share_result_msg, ContextCompat.getColor(DeviceShareActivity.this, R.color.red_warn));
            }
        };
        rvError.setAdapter(mErrorAdapter);
    }

    @Override
    protected void initViewEvent() {
        mtbToolbar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mtbToolbar.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The record screen receives only the box id, under the same key this screen
                // reads.
                Bundle bundle = new Bundle();
                bundle.putString(SHARE_BOX_ID, mBoxId);
                startUI(ShareRecordActivity.class, bundle);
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
    protected void onNetWorkConnect(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetWorkDisConnect() {

    }

    @Override
    protected OverridePendingMode activityInOutType() {
        return null;
    }

    @Override
    protected boolean setOverridePendingMode() {
        return false;
    }

    @OnClick(R.id.tv_device_share_commit)
    public void onViewClicked(View view) {
        // Only the commit button is wired to this handler, so the switch has one case.
        switch (view.getId()) {
            case R.id.tv_device_share_commit:
                String contact = etContact.getText().toString().trim();
                // A contact that is blank after trimming gives a toast and sends nothing.
                if (StringUtil.isEmptyString(contact)) {
                    PromptUtil.showToastShortId(this, R.string.please_input_content);
                    break;
                }
                share(contact);
                break;
        }
    }

    private void share(String contact) {
        // Both the box id and the device name must be non-empty; otherwise the call returns
        // without a request or a message.
        if (StringUtil.isEmptyString(mBoxId) || StringUtil.isEmptyString(mDeviceName))
            return;
        // JSONObject.quote adds the surrounding double quotes and escapes quotes and backslashes,
        // so a contact typed as a"b is sent as "a\"b" and the body stays valid JSON.
        String json = "{\"box_id\":" + JSONObject.quote(mBoxId) + "," +
                "\"contact\":" + JSONObject.quote(contact) + "," +
                "\"name4user\":" + JSONObject.quote(mDeviceName) + "}";
        OkHttpUtil.postJson(this, "https://api.vendor.example/native/device/share/", null, json, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(DeviceShareActivity.this, R.string.share_failed);
            }

            @Override
            public void onResult(String response) {
                // The reply is handled first and logged afterwards.
                handleRespose(response);
                Log.e(TAG, "onResult: " + response);
            }
        }, false);
    }

    private void handleRespose(String response) {
        // The first parse reads only the overall code and message; a null result means the body
        // could not be read and gives the generic failure toast.
        MessageBean bean = JsonUtil.json2Obj(response, MessageBean.class);
        if (bean != null) {
            if (bean.getCode() == GlobalFied.SUCCESS) {
                // The same reply is parsed a second time into ShareResult to get the per-account
                // lists.
                ShareResult result = JsonUtil.json2Obj(response, null, ShareResult.class);
                if (result == null) {
                    PromptUtil.showToastShortId(this, R.string.share_failed);
                } else {
                    List<String> success = result.getSuccess();
                    List<ShareResult.ErrorBean> error = result.getError();
                    // Each section is shown only when its list is non-empty, with the count as
                    // text: 2 successes and 0 errors show the success block with "2" and hide the
                    // error block.
                    if (success.size() > 0) {
                        llaytSuccess.setVisibility(View.VISIBLE);
                        tvSuccessNum.setText(success.size() + "");
                        // Clearing before addAll makes a repeated share replace the earlier
                        // results rather than append to them.
                        mSuccessList.clear();
                        mSuccessList.addAll(success);
                        mSuccessAdapter.notifyDataSetChanged();
                    } else {
                        llaytSuccess.setVisibility(View.GONE);
                    }
                    if (error.size() > 0) {
                        llaytError.setVisibility(View.VISIBLE);
                        tvErrorNum.setText(error.size() + "");
                        mErrorList.clear();
                        mErrorList.addAll(error);
                        mErrorAdapter.notifyDataSetChanged();
                    } else {
                        llaytError.setVisibility(View.GONE);
                    }
                }
            } else {
                // Overall failure codes map to fixed toasts; 400, 403, 433 and 434 also occur per
                // account in the error list but map to different strings there.
                if (bean.getCode() == 422) {
                    PromptUtil.showToastShortId(this, R.string.share_person_num_overrun);
                } else if (bean.getCode() == 402) {
                    PromptUtil.showToastShortId(this, R.string.no_jurisdiction);
                } else if (bean.getCode() == GlobalFied.NODATA) {
                    PromptUtil.showToastShortId(this, R.string.account_no_register);
                } else if (bean.getCode() == 403) {
                    PromptUtil.showToastShortId(this, R.string.account_error);
                } else if (bean.getCode() == 400) {
                    PromptUtil.showToastShortId(this, R.string.share_self);
                } else if (bean.getCode() == 433) {
                    PromptUtil.showToastShortId(this, R.string.can_not_share_to_client);
                } else if (bean.getCode() == 434) {
                    PromptUtil.showToastShortId(this, R.string.can_not_share_to_service);
                } else {
                    // Any other code shows the server's message, or the generic failure text when
                    // that message is empty.
                    PromptUtil.showToastShort(this, StringUtil.isEmptyString(bean.getMsg()) ?
                            getString(R.string.share_failed) :
                            bean.getMsg());
                }
            }
        } else {
            PromptUtil.showToastShortId(this, R.string.share_failed);
        }
    }
}
