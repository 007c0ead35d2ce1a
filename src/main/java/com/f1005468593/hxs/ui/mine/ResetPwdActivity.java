/*
 * Resets the password for an account handed in through the launching intent; the account field is
 * filled from the MOBILE extra and locked. Requesting a code sends a GET whose reply carries a
 * token, kept in mToken and later posted with the typed code and new password. The submit button
 * stays greyed out and non-clickable until the code, new-password and confirm fields all hold
 * text. A successful reset stores the new password and closes the screen.
 */
package com.f1005468593.hxs.ui.mine;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.responseModel.RegistCodeBean;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.ResetBean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.Constant.GlobalFied;
import com.tools.common.RegularUtil;
import com.tools.common.StringUtil;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.sharepf.SharedHepler;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.CountDownButton;
import com.tools.widgets.MyToolBar;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ResetPwdActivity extends BaseActivity {

    /**
     * Extra keys the caller must put on the launching intent; initView reads both from
     * getExtras().
     */
    public static final String KEY_LANGUAGE = "LANGUAGE";
    public static final String KEY_MOBILE = "MOBILE";
    @BindView(R.id.llayt_reset_pwd_immersive)
    LinearLayout llaytImmersive;
    @BindView(R.id.mtb_reset_pwd_topbar)
    MyToolBar mtbTopbar;
    @BindView(R.id.et_reset_pwd_mob)
    EditText etMob;
    @BindView(R.id.et_reset_pwd_code)
    EditText etCode;
    @BindView(R.id.cdbtn_reset_pwd_get_code)
    CountDownButton cdbtnGetCode;
    @BindView(R.id.et_reset_pwd_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_reset_pwd_confirm_pwd)
    EditText etConfirmPwd;
    @BindView(R.id.tv_reset_pwd_commit)
    TextView tvCommit;

    private String mLanguage;
    private String mAccount;
    /**
     * Token from the code reply; it stays null until a code request succeeds, and it is sent as-is
     * in the reset body.
     */
    private String mToken;
    /**
     * Passed as the request tag to both network calls.
     */
    private static final String TAG = ResetPwdActivity.class.getSimpleName();


    @Override
    public int bindLayout() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected void initView() {
        // The launching intent must carry an extras bundle, since it is read here with no
        // fallback.
        Bundle extras = getIntent().getExtras();
        mLanguage = extras.getString(KEY_LANGUAGE);
        mAccount = extras.getString(KEY_MOBILE);

        translucentStatus(llaytImmersive);
        llaytImmersive.setVisibility(View.GONE);
        mtbTopbar.setToolbar_title(getResources().getString(R.string.reset_pwd));
        mtbTopbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        mtbTopbar.getLeftBtn().setVisibility(View.VISIBLE);
        mtbTopbar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetPwdActivity.this.finish();
            }
        });
        initEditText();
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void initViewEvent() {

    }

    @Override
    protected void onEventComming(EventData eventData) {

    }

    @Override
    protected void onNetWorkDisConnect() {

    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType type) {

    }

    @Override
    protected boolean setOverridePendingMode() {
        return false;
    }

    @Override
    protected OverridePendingMode activityInOutType() {
        return null;
    }


    @OnClick({R.id.cdbtn_reset_pwd_get_code, R.id.tv_reset_pwd_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cdbtn_reset_pwd_get_code:
                // Checks the text in etMob, which initEditText filled from mAccount and made
                // non-editable. Blank text, text that is neither an email nor an exact mobile
                // number, or no network each stop here with a toast.
                String number = etMob.getText().toString();
                if (StringUtil.isEmptyString(number)) {
                    PromptUtil.showToastShortId(ResetPwdActivity.this, R.string.fp_number_tip);
                    return;
                }
                if (!RegularUtil.isEmail(number) && !RegularUtil.isMobileExact(number)) {
                    PromptUtil.showToastShortId(ResetPwdActivity.this, R.string.fp_number_val);
                    return;
                }

                if(!NetUtil.isNetworkConnected(this)) {
                    PromptUtil.showToastShortId(ResetPwdActivity.this, R.string.network);
                    return;
                }
                getCode(mAccount);

                break;
            case R.id.tv_reset_pwd_commit:
                // Both passwords are trimmed before the equality check, so leading or trailing
                // spaces are ignored both here and in the value sent.
                String newPwd = etNewPwd.getText().toString().trim();
                String newConfirmPwd = etConfirmPwd.getText().toString().trim();
                if (newConfirmPwd.equals(newPwd)) {
                    ResetBean reset = new ResetBean();
                    // The account format decides acc_type: "email" for an email address and "mob"
                    // for an exact mobile number. The other fields are set the same way in both
                    // branches, with r_type "pw".
                    if (RegularUtil.isEmail(mAccount)) {
                        reset.setR_type("pw");
                        reset.setAcc_type("email");
                        reset.setAccount(mAccount);
                        reset.setCode(etCode.getText().toString().trim());
                        reset.setToken(mToken);
                        reset.setNew_value(newPwd);
                    } else if (RegularUtil.isMobileExact(mAccount)) {
                        reset.setR_type("pw");
                        reset.setAcc_type("mob");
                        reset.setAccount(mAccount);
                        reset.setCode(etCode.getText().toString().trim());
                        reset.setToken(mToken);
                        reset.setNew_value(newPwd);
                    }
                    reset(reset);
                } else {
                    // Mismatched passwords stop here with rgt_pwd_val, and no request is sent.
                    PromptUtil.showToastShortId(ResetPwdActivity.this, R.string.rgt_pwd_val);
                }
                break;
        }
    }

    /**
     * Locks the account field, starts the submit button disabled and attaches one watcher per
     * input. Each watcher acts only when the other two fields are non-blank after trimming; it
     * then enables the button if its own text is non-empty and disables it otherwise. When another
     * field is blank, the button is left as it was.
     */
    private void initEditText() {
        etMob.setFocusable(false);
        etMob.setFocusableInTouchMode(false);
        etMob.setText(mAccount);

        tvCommit.setClickable(false);
        tvCommit.setBackgroundResource(R.drawable.mine_btn_bg_clickable_false);
        tvCommit.setTextColor(ContextCompat.getColor(this,R.color.white));
        etCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The changing field is tested untrimmed through s.length(), while the other two
                // are trimmed, so spaces alone count as input for the field being edited.
                if (etNewPwd.getText().toString().trim().length() > 0 &&
                        etConfirmPwd.getText().toString().trim().length() > 0) {
                    if (s.length() > 0) {
                        tvCommit.setClickable(true);
                        tvCommit.setBackgroundResource(R.drawable.mine_btn_bg_clickable_selector);
                    } else {
                        tvCommit.setClickable(false);
                        tvCommit.setBackgroundResource(R.drawable.mine_btn_bg_clickable_false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etNewPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etCode.getText().toString().trim().length() > 0 &&
                        etConfirmPwd.getText().toString().trim().length() > 0) {
                    if (s.length() > 0) {
                        tvCommit.setClickable(true);
                        tvCommit.setBackgroundResource(R.drawable.mine_btn_bg_clickable_selector);
                    } else {
                        tvCommit.setClickable(false);
                        tvCommit.setBackgroundResource(R.drawable.mine_btn_bg_clickable_false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etConfirmPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etCode.getText().toString().trim().length() > 0 &&
                        etNewPwd.getText().toString().trim().length() > 0) {
                    if (s.length() > 0) {
                        tvCommit.setClickable(true);
                        tvCommit.setBackgroundResource(R.drawable.mine_btn_bg_clickable_selector);
                    } else {
                        tvCommit.setClickable(false);
                        tvCommit.setBackgroundResource(R.drawable.mine_btn_bg_clickable_false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * send_type is chosen from the account format the same way as acc_type in the reset body; an
     * account matching neither gets only the account parameter.
     */
    private void getCode(String number) {
        Map<String, String> params = new HashMap<>();
        params.put("account", number);
        if (RegularUtil.isEmail(number)) {
            params.put("send_type", "email");
        } else if (RegularUtil.isMobileExact(number)) {
            params.put("send_type", "mob");
        }

        // Same endpoint as reset(): a GET here requests the code, and a POST there performs the
        // reset.
        OkHttpUtil.get(this, "https://api.app-backend.example/notoken/user/reset/?", null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(ResetPwdActivity.this, R.string.getcode_fail);
            }

            @Override
            public void onResult(String response) {
                handlerCodeResponse(response);
            }
        }, false);
    }

    /**
     * On SUCCESS the button gets a countdown of 120, then the "data" object is re-serialised and
     * parsed into RegistCodeBean to take its token. NODATA is reported as an unregistered account,
     * and an unparsable reply shows getcode_fail; other codes show no message.
     */
    private void handlerCodeResponse(String response) {
        MessageBean result = JsonUtil.getResult(response);
        if (result == null) {
            PromptUtil.showToastShortId(ResetPwdActivity.this, R.string.getcode_fail);
        } else {
            int code = result.getCode();
            if (code == GlobalFied.SUCCESS) {
                cdbtnGetCode.setCountdown(120);
                JSONObject jsonObject = JSON.parseObject(response);
                String data = jsonObject.getJSONObject("data").toJSONString();
                RegistCodeBean codeBean = JsonUtil.json2Obj(data, RegistCodeBean.class);
                if (codeBean != null) {
                    // Overwrites any earlier token, so a second code request replaces the token
                    // used by the next reset.
                    mToken = codeBean.getToken();
                    PromptUtil.showToastShortId(ResetPwdActivity.this, R.string.code_sended);
                }
            } else if (code == GlobalFied.NODATA) {
                PromptUtil.showToastShortId(ResetPwdActivity.this, R.string.account_no_register);
            }
        }
    }

    /**
     * Posts the ResetBean serialised to JSON. SUCCESS saves the trimmed new password under the
     * "pswkey" preference and finishes the screen. Code 2 is shown as the fp_code_val message; any
     * other code shows the server's msg text.
     */
    private void reset(ResetBean bean) {

        String params = JsonUtil.obj2Json(bean);
        OkHttpUtil.postJson(this, "https://api.app-backend.example/notoken/user/reset/?", null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(ResetPwdActivity.this, R.string.reset_pwd_failed);
            }

            @Override
            public void onResult(String response) {
                MessageBean result = JsonUtil.getResult(response);
                if (result == null) {
                    PromptUtil.showToastShortId(ResetPwdActivity.this, R.string.reset_pwd_failed);
                } else {
                    int code = result.getCode();
                    if (code == GlobalFied.SUCCESS) {
                        PromptUtil.showToastShortId(ResetPwdActivity.this, R.string.reset_pwd_success);
                        // The password is read from the field again rather than from the bean,
                        // trimmed the same way as the value that was sent.
                        SharedHepler.putString("pswkey", etNewPwd.getText().toString().trim());
                        ResetPwdActivity.this.finish();
                    } else if (code == 2) {
                        PromptUtil.showToastShortId(ResetPwdActivity.this, R.string.fp_code_val);
                    } else {
                        // Shown as given, without the empty-message fallback that
                        // PushSettingActivity uses.
                        PromptUtil.showToastShort(ResetPwdActivity.this, result.getMsg());
                    }
                }
            }
        }, false);
    }
}
