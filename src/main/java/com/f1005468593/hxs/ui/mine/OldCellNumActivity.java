/*
 * Checks, with an SMS code, the phone number passed in by the caller, and on success moves on to
 * BindingActivity. The caller puts the number in the intent extras under KEY_CURRENT_CELL_NUM, and
 * initView reads it once, so both requests depend on that extra. getCode asks the server to send a
 * code to the number. verifyCode posts the typed code back to the server for checking. On success
 * it opens BindingActivity in "mob" mode and closes this screen. Server replies are parsed into a
 * MessageBean, whose code is compared with GlobalFied.SUCCESS.
 */
package com.f1005468593.hxs.ui.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.Constant.GlobalFied;
import com.tools.common.StringUtil;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.utils.ViewUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.CountDownButton;
import com.tools.widgets.MyToolBar;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class OldCellNumActivity extends BaseActivity {

    /**
     * The caller must set this extra to the current phone number; without it mCellPhoneNum stays
     * null.
     */
    public static final String KEY_CURRENT_CELL_NUM = "CURRENT_CELL_NUM";

    @BindView(R.id.llayt_old_cell_num_immersive)
    LinearLayout llaytImmersive;
    @BindView(R.id.mtb_old_cell_num_toolbar)
    MyToolBar mtbToolbar;
    @BindView(R.id.et_old_cell_num_input_code)
    EditText etInputCode;
    @BindView(R.id.cdbtn_old_cell_num_get_code)
    CountDownButton cdbtnGetCode;
    @BindView(R.id.btn_old_cell_num_commit)
    Button btnCommit;

    private String mCellPhoneNum;
    private Bundle mBundle;

    @Override
    public int bindLayout() {
        return R.layout.activity_old_cell_num;
    }

    @Override
    protected void initView() {
        // If the intent has no extras, the bundle is null and mCellPhoneNum also stays null.
        mBundle = getIntent().getExtras();
        if (mBundle != null)
            mCellPhoneNum = mBundle.getString(KEY_CURRENT_CELL_NUM);

        translucentStatus(llaytImmersive);
        llaytImmersive.setVisibility(View.GONE);
        mtbToolbar.setToolbar_title(R.string.change_cell_num_text);
        mtbToolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        mtbToolbar.getLeftBtn().setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViewEvent() {
        mtbToolbar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A length limit of 4 is applied through ViewUtil. The watcher added below then toggles
        // the commit button on each edit.
        ViewUtil.limitCharLength(4, etInputCode);
        etInputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enables commit, even whitespace; the trimmed check in
                // onViewClicked handles the blank case. Example: typing a single space enables the
                // button, but pressing it shows fp_code_tip.
                if (s.length() > 0) {
                    btnCommit.setEnabled(true);
                    btnCommit.setBackgroundResource(R.drawable.mine_btn_bg_clickable_selector);
                } else {
                    btnCommit.setEnabled(false);
                    btnCommit.setBackgroundResource(R.drawable.mine_btn_bg_clickable_false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * One handler serves both buttons and chooses by view id. The binding class attaches it
     * through a debouncing listener.
     */
    @OnClick({R.id.cdbtn_old_cell_num_get_code, R.id.btn_old_cell_num_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cdbtn_old_cell_num_get_code:
                getCode();
                break;
            case R.id.btn_old_cell_num_commit:
                String code = etInputCode.getText().toString().trim();
                if (StringUtil.isEmptyString(code)) {
                    PromptUtil.showToastShortId(this, R.string.fp_code_tip);
                } else {
                    verifyCode(code);
                }
                break;
        }
    }

    /**
     * Sends phone and lang=zh as request parameters with GET. On success it passes 120 to the
     * button's countdown. An error, an unparsable reply (null MessageBean) or any non-success code
     * all show getcode_fail.
     */
    private void getCode() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", mCellPhoneNum);
        params.put("lang", "zh");

        OkHttpUtil.get(this, "https://api.company.example/native/tool/sendsms/", null, params, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(OldCellNumActivity.this, R.string.getcode_fail);
            }

            @Override
            public void onResult(String response) {
                MessageBean msgBean = JsonUtil.getResult(response);
                if (msgBean != null) {
                    int code = msgBean.getCode();
                    if (code == GlobalFied.SUCCESS) {
                        cdbtnGetCode.setCountdown(120);
                        PromptUtil.showToastShortId(OldCellNumActivity.this, R.string.send_code_current_cell);
                    } else {
                        PromptUtil.showToastShortId(OldCellNumActivity.this, R.string.getcode_fail);
                    }
                } else {
                    PromptUtil.showToastShortId(OldCellNumActivity.this, R.string.getcode_fail);
                }
            }
        }, false);
    }

    /**
     * The code is escaped and quoted by JSONObject.quote, and the phone goes between literal
     * quotes. Example: code 1234 and phone 555 give {"code":"1234","phone":"555"}.
     */
    private void verifyCode(String code) {
        String json = "{\"code\":" + JSONObject.quote(code) + ",\"phone\":\"" + mCellPhoneNum + "\"}";

        // The request goes to the same endpoint that sent the code. On success it opens
        // BindingActivity with BINDING_TYPE "mob" and finishes this screen. Errors, null results
        // and other codes show rgt_code_fault and keep the user here.
        OkHttpUtil.postJson(this, "https://api.company.example/native/tool/sendsms/", null, json, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(OldCellNumActivity.this, R.string.rgt_code_fault);
            }

            @Override
            public void onResult(String response) {
                MessageBean msgBean = JsonUtil.getResult(response);
                if (msgBean != null) {
                    int code = msgBean.getCode();
                    if (code == GlobalFied.SUCCESS) {
                        Bundle bundle = new Bundle();
                        bundle.putString("BINDING_TYPE", "mob");
                        startUIThenFinish(BindingActivity.class, bundle);
                    } else {
                        PromptUtil.showToastShortId(OldCellNumActivity.this, R.string.rgt_code_fault);
                    }
                } else {
                    PromptUtil.showToastShortId(OldCellNumActivity.this, R.string.rgt_code_fault);
                }
            }
        }, true);
    }

    /**
     * The remaining overrides return false or null, or do nothing, so this screen adds no
     * event-bus handling, transition mode or network reaction of its own.
     */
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
    protected void onEventComming(EventData event) {

    }

    @Override
    protected void onNetWorkDisConnect() {

    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType type) {

    }
}
