/*
 * Lets the user rebind their account to a new phone number or email, with the mode chosen by the
 * "mob" or "email" value of the KEY_BINGDING_TYPE intent extra. initView adapts the title, input
 * type and hint of the single etMob field to that mode, and initViewEvent's watchers enable the
 * two buttons as text appears. onViewClicked validates the input, then either requests a code
 * through getCode (GET) or submits the binding through bingingCell (POST JSON). The token from a
 * successful code response is kept in mToken and sent with the later binding, so a code request
 * normally comes first.
 */
package com.f1005468593.hxs.ui.mine;

import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.BindingBean;
import com.f1005468593.hxs.model.responseModel.RegistCodeBean;
import com.f1005468593.hxs.model.EventData;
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

public class BindingActivity extends BaseActivity{
    @BindView(R.id.llayt_binding_cell_immersive)
    LinearLayout llaytImmersive;
    @BindView(R.id.mtb_binding_cell_topbar)
    MyToolBar mtbTopbar;
    @BindView(R.id.et_binding_cell_mob)
    EditText etMob;
    @BindView(R.id.et_binding_cell_code)
    EditText etCode;
    @BindView(R.id.cdbtn_binding_cell_get_code)
    CountDownButton cdbtnGetCode;
    @BindView(R.id.tv_binding_cell_commit)
    TextView tvCommit;

    private static final String TAG = BindingActivity.class.getSimpleName();
    /**
     * Trimmed text of etMob taken at the last click, either a phone number or an email depending
     * on mType; bingingCell's success path reuses it.
     */
    private String mMobile;
    /**
     * Set only from the data of a successful code response, so it stays null if commit is pressed
     * before any code request succeeds on this screen.
     */
    private String mToken;
    /**
     * Mode string from the intent; a value other than "mob" or "email" matches none of the mode
     * branches, so no title, hint or validation is applied.
     */
    private String mType;

    /**
     * Intent extra key; callers must put "mob" or "email" under it, because initView reads it from
     * getExtras() without a null check.
     */
    public static final String KEY_BINGDING_TYPE = "BINDING_TYPE";

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_binding;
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

    @Override
    protected OverridePendingMode activityInOutType() {
        return null;
    }

    @Override
    protected void initView() {
        mType = getIntent().getExtras().getString(KEY_BINGDING_TYPE);
        translucentStatus(llaytImmersive);

        llaytImmersive.setVisibility(View.GONE);

        // The same etMob field serves both modes; only its title, keyboard type and hint change.
        if(mType.equals("mob")){
            mtbTopbar.setToolbar_title(getString(R.string.bingding_cell));
            etMob.setInputType(InputType.TYPE_CLASS_PHONE);
            etMob.setHint(R.string.fp_number_tip);
        }else if(mType.equals("email")){
            mtbTopbar.setToolbar_title(getString(R.string.bingding_email));
            etMob.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            etMob.setHint(R.string.please_input_email);
        }
        mtbTopbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        mtbTopbar.getLeftBtn().setVisibility(View.VISIBLE);

        // Both buttons start disabled; the text watchers and the countdown callback are what
        // enable them.
        cdbtnGetCode.setEnabled(false);
        tvCommit.setEnabled(false);
    }

    @Override
    protected void initViewEvent() {
        mtbTopbar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        etMob.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The get-code button is toggled only while no countdown is running (getTime() <=
                // 0), so typing during a countdown cannot re-enable it early; onEnd restores the
                // state when the countdown finishes.
                if(charSequence.length() > 0){
                    if(cdbtnGetCode.getTime() <= 0){
                        cdbtnGetCode.setEnabled(true);
                        cdbtnGetCode.setBackgroundResource(R.drawable.mine_btn_bg_clickable_selector);
                    }
                }else{
                    if(cdbtnGetCode.getTime() <= 0){
                        cdbtnGetCode.setEnabled(false);
                        cdbtnGetCode.setBackgroundResource(R.drawable.mine_btn_bg_clickable_false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Commit is left unchanged while etMob is empty, so it can only become enabled
                // once an account value exists; edits to etMob itself do not re-run this check.
                if(StringUtil.isEmptyString(etMob.getText().toString().trim())){
                    return;
                }
                if(charSequence.length() > 0){
                    tvCommit.setEnabled(true);
                    tvCommit.setBackgroundResource(R.drawable.mine_btn_bg_clickable_selector);
                }else{
                    tvCommit.setEnabled(false);
                    tvCommit.setBackgroundResource(R.drawable.mine_btn_bg_clickable_false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        cdbtnGetCode.setCallback(new CountDownButton.CountDownCallback() {
            @Override
            public void onEnd() {
                // When the countdown ends, the button is re-enabled only if etMob still holds
                // text, matching the rule the etMob watcher applies.
                if(!StringUtil.isEmptyString(etMob.getText().toString().trim())){
                    cdbtnGetCode.setEnabled(true);
                    cdbtnGetCode.setBackgroundResource(R.drawable.mine_btn_bg_clickable_selector);
                }else{
                    cdbtnGetCode.setEnabled(false);
                    cdbtnGetCode.setBackgroundResource(R.drawable.mine_btn_bg_clickable_false);
                }
                cdbtnGetCode.stop();
            }
        });
    }

    @OnClick({R.id.cdbtn_binding_cell_get_code, R.id.tv_binding_cell_commit})
    public void onViewClicked(View view) {
        // Validation runs for both buttons before dispatch, and the first failing check wins:
        // empty, then format, then network. Example: "abc" in mob mode fails isMobileExact, so the
        // fp_number_val toast is shown and no request is sent.
        mMobile = etMob.getText().toString().trim();
        // Zero means every check passed; otherwise it holds the string resource of the first
        // failure.
        int mResStrId = 0;

        if(mType.equals("mob")){
            if (StringUtil.isEmptyString(mMobile)) {
                mResStrId = R.string.fp_number_tip;
            } else if (!RegularUtil.isMobileExact(mMobile)) {
                mResStrId = R.string.fp_number_val;
            } else if (!NetUtil.isNetworkConnected(this)) {
                mResStrId = R.string.network;
            }
        }else if(mType.equals("email")){
            if (StringUtil.isEmptyString(mMobile)) {
                mResStrId = R.string.please_input_email;
            } else if (!RegularUtil.isEmail(mMobile)) {
                mResStrId = R.string.input_right_email;
            } else if (!NetUtil.isNetworkConnected(this)) {
                mResStrId = R.string.network;
            }
        }

        switch (view.getId()) {
            case R.id.cdbtn_binding_cell_get_code:
                if (0 != mResStrId) {
                    PromptUtil.showToastShortId(this,mResStrId);
                    return;
                }
                getCode(mMobile);
                break;
            case R.id.tv_binding_cell_commit:
                if (0 != mResStrId) {
                    PromptUtil.showToastShortId(this,mResStrId);
                    return;
                }
                // Disabled to block repeat submits while the request is in flight;
                // handlerLoginEnable turns it back on after the response or error.
                tvCommit.setEnabled(false);
                BindingBean bindingBean = new BindingBean();
                if(mType.equals("mob")){
                    bindingBean.setR_type("mob");
                }else if(mType.equals("email")){
                    bindingBean.setR_type("email");
                }
                bindingBean.setNew_value(mMobile);
                bindingBean.setToken(mToken);
                // The code is read at submit time; mToken is whatever the last successful getCode
                // stored.
                bindingBean.setCode(etCode.getText().toString().trim());
                bingingCell(bindingBean);
                break;
        }
    }

    /**
     * Re-enables commit 2000 ms later through a Handler tied to the calling thread's Looper,
     * instead of immediately, which spaces out repeated submissions.
     */
    private void handlerLoginEnable() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvCommit.setEnabled(true);
            }
        }, 2000);
    }

    /*
    * 获取验证码
    * */
    private void getCode(String phone) {
        // Both modes send the same three keys and differ only in send_type; pw is the value saved
        // under "pswkey", or "" if nothing is saved.
        Map<String, String> params = new HashMap<>();
        if(mType.equals("mob")){
            params.put("account", phone);
            params.put("send_type", "mob");
            params.put("pw", SharedHepler.getString("pswkey",""));
        }else if(mType.equals("email")){
            params.put("account", phone);
            params.put("send_type", "email");
            params.put("pw", SharedHepler.getString("pswkey",""));
        }

        OkHttpUtil.get(this, "https://api.service.example/native/user/rebinding/?", null, params, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(BindingActivity.this,R.string.getcode_fail);
            }

            @Override
            public void onResult(String s) {
                Log.e(TAG, "onResult");
                MessageBean messageBean = JsonUtil.getResult(s);
                // JsonUtil.getResult returning null (an unparsable reply) is treated the same as a
                // network error.
                if (null == messageBean) {
                    PromptUtil.showToastShortId(BindingActivity.this,R.string.getcode_fail);
                } else {
                    int code = messageBean.getCode();
                    if (code == GlobalFied.SUCCESS) {
                        // On success a 120-second countdown starts on the button, and the token is
                        // pulled from the response's "data" object for the later binding request.
                        cdbtnGetCode.setCountdown(120);
                        PromptUtil.showToastShortId(BindingActivity.this,R.string.sent_code_success);

                        JSONObject object = JSON.parseObject(s);
                        String data = object.getJSONObject("data").toJSONString();
                        RegistCodeBean codeBean = JsonUtil.json2Obj(data, RegistCodeBean.class);
                        if(null != codeBean){
                            mToken = codeBean.getToken();
                        }
                    } else if (code == GlobalFied.NODATA) {
                        if(mType.equals("mob")){
                            PromptUtil.showToastShortId(BindingActivity.this,R.string.cell_num_registered);
                        }else if(mType.equals("email")){
                            PromptUtil.showToastShortId(BindingActivity.this,R.string.email_existed);
                        }

                    } else if (code == 400) {
                        PromptUtil.showToastShortId(BindingActivity.this,R.string.pwd_error);
                    } else {
                        PromptUtil.showToastShort(BindingActivity.this,messageBean.getMsg());
                    }
                }
            }
        },false);
    }

    /*
     * 绑定手机号或邮箱
     * */
    private void bingingCell(BindingBean bindingBean) {
        // The body carries r_type, new_value, token and code, as filled in by onViewClicked.
        String jsonStr = JsonUtil.obj2Json(bindingBean);

        OkHttpUtil.postJson(this, "https://api.service.example/native/user/rebinding/", null, jsonStr, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                handlerLoginEnable();
                PromptUtil.showToastShortId(BindingActivity.this,R.string.bingding_cell_failed);
            }

            @Override
            public void onResult(String s) {
                // The re-enable is scheduled before the outcome is checked, so commit recovers
                // after success, any error code or a parse failure alike.
                handlerLoginEnable();
                MessageBean messageBean = JsonUtil.getResult(s);
                if (null == messageBean) {
                    PromptUtil.showToastShortId(BindingActivity.this,R.string.bingding_cell_failed);
                } else {
                    int code = messageBean.getCode();
                    if (code == GlobalFied.SUCCESS) {
                        if(mType.equals("mob")){
                            PromptUtil.showToastShortId(BindingActivity.this,R.string.cell_num_change_suc);
                            // 修改手机号，修改成功后把本地保存的用户名重新覆盖
                            SharedHepler.putString("usernamkey",mMobile);

                        }else if(mType.equals("email")){
                            PromptUtil.showToastShortId(BindingActivity.this,R.string.email_change_suc);
                        }
                        finish();
                    }else if(code == 2){
                        PromptUtil.showToastShortId(BindingActivity.this,R.string.fp_code_val);
                    } else{
                        PromptUtil.showToastShort(BindingActivity.this,messageBean.getMsg());
                    }
                }
            }
        },false);
    }
}
