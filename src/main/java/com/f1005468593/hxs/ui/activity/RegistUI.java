/*
 * Runs the account registration screen, where the user enters a phone number or email, a
 * verification code and a password typed twice. Text watchers on the four fields turn the commit
 * button on once all are non-empty, and turn the code button on when the account field is
 * non-empty and no countdown is running. Tapping the code button validates the account and sends a
 * GET request. A successful reply stores a token from its "data" object and starts the button's
 * countdown; `register` later posts that token with the form values. A reply code of 400 instead
 * offers a dialog that posts a become_service request for the same account.
 */
package com.f1005468593.hxs.ui.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.RegistBean;
import com.f1005468593.hxs.model.responseModel.RegistCodeBean;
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

/**
 * 注册
 */
public class RegistUI extends BaseActivity {
    /**
     * Used as the OkHttp request tag for the register and code requests, so `onDestroy` can cancel
     * both; `becomeService` passes a null tag instead.
     */
    public final static String TAG = RegistUI.class.getSimpleName();

    private MyToolBar titleBar = null;

    private LinearLayout linearLayout;

    private EditText rgt_phone;
    private EditText rgt_code;
    private CountDownButton rgt_getCode;
    private EditText rgt_pwd;
    private EditText rgt_pwd_again;
    private Button rgt_commit;

    /**
     * Set only by a successful code request in `handlerCodeResponse`; `register` sends whatever
     * value it holds at the time of the tap.
     */
    private String token = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_regist_ui;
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
    protected void onNetWorkDisConnect() {

    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType netType) {

    }

    @Override
    protected void initView() {
        titleBar = (MyToolBar) findViewById(R.id.my_toolbar);

        linearLayout = (LinearLayout) findViewById(R.id.linear_bar);
        translucentStatus(linearLayout);

        linearLayout.setVisibility(View.GONE);

        rgt_phone = (EditText) findViewById(R.id.rgt_phone);
        rgt_code = (EditText) findViewById(R.id.rgt_code);
        rgt_getCode = (CountDownButton) findViewById(R.id.rgt_getCode);
        rgt_pwd = (EditText) findViewById(R.id.rgt_pwd);
        rgt_pwd_again = (EditText) findViewById(R.id.rgt_pwd_again);
        rgt_commit = (Button) findViewById(R.id.rgt_commit);
        rgt_phone.setHint(R.string.fp_number);

        // With no stored language the default "zh" applies, so the field takes phone input; any
        // other language switches to text input with an email hint. The click handlers still
        // accept either an email or a mobile number whatever the language.
        if (SharedHepler.getString("languageKey", "zh").equals("zh")) {
            rgt_phone.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            rgt_phone.setInputType(InputType.TYPE_CLASS_TEXT);
            rgt_phone.setHint(R.string.please_input_email);
        }
    }

    @Override
    public void onAttachedToWindow() {
        // The title bar is configured here rather than in `initView`; its left button closes the
        // screen.
        titleBar.setToolbar_title(R.string.rgt_title);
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
    protected void onDestroy() {
        // Cancels pending requests tagged `TAG` before the base class tears the activity down, so
        // their callbacks are dropped instead of reaching this screen.
        OkHttpUtil.cancelRequest(TAG);
        super.onDestroy();
    }

    @Override
    protected void initViewEvent() {
        //默认不可用
        rgt_getCode.setEnabled(true);
        rgt_getCode.setBackgroundResource(R.drawable.mine_btn_bg_clickable_selector);
        // Net effect of these four lines: the code button starts disabled with the non-clickable
        // background, and only the phone watcher below enables it.
        rgt_getCode.setEnabled(false);
        rgt_getCode.setBackgroundResource(R.drawable.mine_btn_bg_clickable_false);
        //监听
        rgt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length check here is on the raw text, while the other fields are measured
                // after trim. For example, a phone field holding only spaces still counts as
                // filled, but a code field of spaces does not.
                if (s.length() > 0) {
                    int codeLength = rgt_code.getText().toString().trim().length();
                    int pwdLength = rgt_pwd.getText().toString().trim().length();
                    int pwdAgainLength = rgt_pwd_again.getText().toString().trim().length();
                    // A `getTime()` above zero means a countdown is running, so typing in the
                    // phone field never re-enables the button during it, and emptying the field
                    // does not disable it either.
                    if (rgt_getCode.getTime() <= 0) {
                        rgt_getCode.setEnabled(true);
                        rgt_getCode.setBackgroundResource(R.drawable.mine_btn_bg_clickable_selector);
                    }

                    // Commit is enabled only when all four fields have content; if any other field
                    // is empty, the button keeps its current state.
                    if (codeLength > 0&&pwdLength>0&&pwdAgainLength>0){
                        rgt_commit.setEnabled(true);
                        rgt_commit.setBackgroundResource(R.drawable.mine_btn_bg_clickable_selector);
                    }

                } else {
                    if (rgt_getCode.getTime() <= 0) {
                        rgt_getCode.setEnabled(false);
                        rgt_getCode.setBackgroundResource(R.drawable.mine_btn_bg_clickable_false);
                    }

                    rgt_commit.setEnabled(false);
                    rgt_commit.setBackgroundResource(R.drawable.mine_btn_bg_clickable_false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rgt_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the phone watcher: this field going empty disables commit, and
                // becoming non-empty enables it only if the other three trimmed fields have
                // content.
                if (s.length() > 0) {
                    int phoneLength = rgt_phone.getText().toString().trim().length();
                    int pwdLength = rgt_pwd.getText().toString().trim().length();
                    int pwdAgainLength = rgt_pwd_again.getText().toString().trim().length();

                    if (phoneLength > 0&&pwdLength>0&&pwdAgainLength>0){
                        rgt_commit.setEnabled(true);
                        rgt_commit.setBackgroundResource(R.drawable.mine_btn_bg_clickable_selector);
                    }
                } else {
                    rgt_commit.setEnabled(false);
                    rgt_commit.setBackgroundResource(R.drawable.mine_btn_bg_clickable_false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rgt_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same enable and disable rule, applied from the first password field.
                if (s.length() > 0) {
                    int phoneLength = rgt_phone.getText().toString().trim().length();
                    int codeLength = rgt_code.getText().toString().trim().length();
                    int pwdAgainLength = rgt_pwd_again.getText().toString().trim().length();

                    if (phoneLength > 0&&codeLength>0&&pwdAgainLength>0){
                        rgt_commit.setEnabled(true);
                        rgt_commit.setBackgroundResource(R.drawable.mine_btn_bg_clickable_selector);
                    }
                } else {
                    rgt_commit.setEnabled(false);
                    rgt_commit.setBackgroundResource(R.drawable.mine_btn_bg_clickable_false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rgt_pwd_again.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same enable and disable rule, applied from the repeated password field.
                if (s.length() > 0) {
                    int phoneLength = rgt_phone.getText().toString().trim().length();
                    int pwdLength = rgt_pwd.getText().toString().trim().length();
                    int codeLength = rgt_code.getText().toString().trim().length();

                    if (phoneLength > 0&&pwdLength>0&&codeLength>0){
                        rgt_commit.setEnabled(true);
                        rgt_commit.setBackgroundResource(R.drawable.mine_btn_bg_clickable_selector);
                    }
                } else {
                    rgt_commit.setEnabled(false);
                    rgt_commit.setBackgroundResource(R.drawable.mine_btn_bg_clickable_false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //获取验证码
        rgt_getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read untrimmed here, so leading or trailing spaces reach the email
                // and mobile checks and the request itself.
                String number = rgt_phone.getText().toString();
                if (StringUtil.isEmptyString(number)) {
                    PromptUtil.showToastShortId(RegistUI.this, R.string.fp_number_tip);
                    return;
                }

                // The account must match either the email pattern or the exact mobile pattern; one
                // of the two always holds by the time `getCode` runs.
                if ((!RegularUtil.isEmail(number)) && (!RegularUtil.isMobileExact(number))) {
                    PromptUtil.showToastShortId(RegistUI.this, R.string.fp_number_val);
                    return;
                }

                if (!NetUtil.isNetworkConnected(RegistUI.this)) {
                    PromptUtil.showToastShortId(RegistUI.this, R.string.network);
                    return;
                }
                getCode(number);
            }
        });
        //注册
        rgt_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabled at once to block repeated taps. Each failed check below calls
                // `handlerRegisterEnable`, which turns it back on after 2000 ms, and `register`'s
                // callbacks do the same once a reply or error arrives.
                rgt_commit.setEnabled(false);

                String acount = rgt_phone.getText().toString();
                String code = rgt_code.getText().toString();
                String pwd = rgt_pwd.getText().toString();
                String pwd_again = rgt_pwd_again.getText().toString();

                if (StringUtil.isEmptyString(acount)) {
                    handlerRegisterEnable();
                    PromptUtil.showToastShortId(RegistUI.this, R.string.fp_number_tip);
                    return;
                }

                if ((!RegularUtil.isEmail(acount)) && (!RegularUtil.isMobileExact(acount))) {
                    PromptUtil.showToastShortId(RegistUI.this, R.string.fp_number_val);
                    handlerRegisterEnable();
                    return;
                }

                if (StringUtil.isEmptyString(code)) {
                    PromptUtil.showToastShortId(RegistUI.this, R.string.fp_code_tip);
                    handlerRegisterEnable();
                    return;
                }

                // The code only has to pass `isNumber`; its length is not checked here.
                if (!RegularUtil.isNumber(code)) {
                    PromptUtil.showToastShortId(RegistUI.this, R.string.fp_code_val);
                    handlerRegisterEnable();
                    return;
                }

                if (StringUtil.isEmptyString(pwd)) {
                    PromptUtil.showToastShortId(RegistUI.this, R.string.rgt_pwd_set);
                    handlerRegisterEnable();
                    return;
                }

                // The length must be 6 to 12 inclusive and pass `isPwdExact`. For example, "abc12"
                // (5 characters) is rejected on length before the pattern matters, and a
                // 13-character password is rejected too.
                if ((pwd.length()<6||pwd.length()>12)||!RegularUtil.isPwdExact(pwd)){
                    PromptUtil.showToastShortId(RegistUI.this,R.string.input_right_pwd);
                    handlerRegisterEnable();
                    return;
                }

                // Both strings are compared exactly as typed, untrimmed, so a trailing space in
                // only one of them fails the match.
                if (!pwd_again.equals(pwd)) {
                    PromptUtil.showToastShortId(RegistUI.this, R.string.rgt_pwd_val);
                    handlerRegisterEnable();
                    return;
                }

                if (!NetUtil.isNetworkConnected(RegistUI.this)) {
                    PromptUtil.showToastShortId(RegistUI.this, R.string.network);
                    handlerRegisterEnable();
                    return;
                }
                register(acount, code, pwd, pwd_again);
            }
        });
    }

    /***
     * 注册
     */
    private void register(String acount, String code, String pwd, String pwd_again) {
        // Exactly one of email or mob is filled, following the same checks used in validation; the
        // repeated password parameter is not sent.
        RegistBean registBean = new RegistBean();
        registBean.setToken(token);
        if (RegularUtil.isEmail(acount)) {
            registBean.setEmail(acount);
        } else if (RegularUtil.isMobileExact(acount)) {
            registBean.setMob(acount);
        }
        registBean.setPw(pwd);
        registBean.setCode(code);

        String json = JsonUtil.obj2Json(registBean);
        String url = "https://api.app.example/notoken/user/register/";
        OkHttpUtil.postJson(this, url, null, json, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                handlerRegisterEnable();
                PromptUtil.showToastShortId(RegistUI.this, R.string.login_fail);
            }

            @Override
            public void onResult(String response) {
                // The button is re-enabled before the reply is parsed, so it comes back whatever
                // the outcome.
                handlerRegisterEnable();
                handlerRegisterResponse(response);
            }
        }, true);
    }

    /***
     * 恢复注册按钮 可用状态
     */
    private void handlerRegisterEnable() {

        // The `Handler` is created on the calling thread, which is the UI thread for every caller
        // here. The 2000 ms delay keeps the button off briefly even after an instant failure.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rgt_commit.setEnabled(true);
            }
        }, 2000);

    }

    private void handlerRegisterResponse(String response) {
        // An unparsable reply gives the generic failure toast. Codes 1, 2 and 3 map to
        // code-expired, wrong-code and `rgt_y` messages, and any other non-success code shows
        // nothing.
        MessageBean messageBean = JsonUtil.getResult(response);
        if (messageBean == null) {
            PromptUtil.showToastShortId(RegistUI.this, R.string.rgt_fail);
            return;
        }
        int code = messageBean.getCode();
        switch (code) {
            case GlobalFied.SUCCESS:
                PromptUtil.showToastShortId(RegistUI.this, R.string.rgt_success);
                // Only a successful registration closes the screen; every other outcome leaves the
                // form as filled so the user can retry.
                finish();
                break;
            case 1:
                PromptUtil.showToastShortId(RegistUI.this, R.string.rgt_code_timeout);
                break;
            case 2:
                PromptUtil.showToastShortId(RegistUI.this, R.string.rgt_code_fault);
                break;
            case 3:
                PromptUtil.showToastShortId(RegistUI.this, R.string.rgt_y);
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode(String number) {
        // Requests the same path as registration, but as a GET with query parameters `account` and
        // `send_type` instead of a JSON body.
        String url = "https://api.app.example/notoken/user/register/" + "?";
        Map<String, String> paras = new HashMap<String, String>();
        paras.put("account", number);
        // `send_type` is "email" for an email match and "mob" for an exact mobile match; the click
        // handler's validation means one of them is always put.
        if (RegularUtil.isEmail(number)) {
            paras.put("send_type", "email");
        } else if (RegularUtil.isMobileExact(number)) {
            paras.put("send_type", "mob");
        }
        OkHttpUtil.get(this, url, null, paras, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(RegistUI.this, R.string.getcode_fail);
            }

            @Override
            public void onResult(String response) {
                handlerCodeResponse(response);
            }
        }, false);
    }

    private void handlerCodeResponse(String response) {
        // An unparsable reply shows the code failure toast and leaves `token` and the countdown
        // unchanged.
        MessageBean messageBean = JsonUtil.getResult(response);
        if (messageBean == null) {
            PromptUtil.showToastShortId(this, R.string.getcode_fail);
            return;
        }
        int code = messageBean.getCode();
        if (code == GlobalFied.SUCCESS) {
            // the "data" object carries the token needed for registration
            RegistCodeBean codeBean = JsonUtil.json2Obj(JSON.parseObject(response).getJSONObject("data").toJSONString(), RegistCodeBean.class);
            if (codeBean != null) {
                token = codeBean.getToken();
                // The token is stored and the countdown starts only when the bean parsed;
                // otherwise nothing is shown.
                rgt_getCode.setCountdown(120);
                PromptUtil.showToastShortId(this, R.string.code_sended);
            }
        } else if (code == GlobalFied.NODATA) {
            PromptUtil.showToastShortId(RegistUI.this, R.string.phone_number_registed);
        }else if (code==400&&"1".equals("1")){
            // `mDialog` is inherited from the base activity. Confirm dismisses it and starts
            // `becomeService`, and cancel only dismisses it.
            mDialog.setLayout(R.layout.dialog_confirm)
                    .setText(R.id.tv_dialog_confirm_title, getString(R.string.become_server))
                    .addOnClickListener(R.id.tv_dialog_confirm_commit, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mDialog.dismiss();
                            becomeService();
                        }
                    })
                    .addOnClickListener(R.id.tv_dialog_confirm_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mDialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    private void becomeService() {
        // Unlike the other handlers, the account is trimmed here before the type check and the
        // request.
        String account = rgt_phone.getText().toString().trim();
        // The default is "mob", so an account matching neither pattern is still sent as mob.
        String acc_type = "mob";
        if (RegularUtil.isEmail(account)) {
            acc_type = "email";
        } else if (RegularUtil.isMobileExact(account)) {
            acc_type = "mob";
        }
        String url = "https://api.app.example/notoken/user/become_service/";
        // Passing true makes fastjson keep insertion order, so the body serializes `account`
        // before `acc_type`.
        JSONObject body = new JSONObject(true);
        body.put("account", account);
        body.put("acc_type", acc_type);
        String sb = body.toJSONString();
        // Uses a null tag, so `onDestroy`'s cancel by `TAG` does not reach this request.
        OkHttpUtil.postJson(this, url, null, sb, null, new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShort(RegistUI.this, getString(R.string.become_service_failed));
            }

            @Override
            public void onResult(String response) {
                // Parsed directly with `json2Obj` rather than `getResult`. Success toasts and
                // closes the screen, while any other code or an unparsable reply shows the failure
                // message.
                MessageBean messageBean = JsonUtil.json2Obj(response, MessageBean.class);
                if (messageBean != null) {
                    if (messageBean.getCode() == GlobalFied.SUCCESS) {
                        PromptUtil.showToastShortId(RegistUI.this, R.string.become_service_success);
                        finish();
                    } else {
                        PromptUtil.showToastShort(RegistUI.this, getString(R.string.become_service_failed));
                    }
                } else {
                    PromptUtil.showToastShort(RegistUI.this, getString(R.string.become_service_failed));
                }
            }
        }, true);
    }
}
