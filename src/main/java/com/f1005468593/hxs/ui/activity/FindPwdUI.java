/*
 * Resets a password in two network steps. First, a GET request sends a verification code to a
 * phone number or email and returns a token. Second, a JSON POST carries that token, the code and
 * the new password. Text watchers on the four input fields enable the get-code and commit buttons
 * only when the needed fields are non-empty, and the click handlers validate input before any
 * request is made. The token field is the state shared between the steps: handlerCodeResponse
 * stores it and register sends it, so committing before a code was fetched sends the initial empty
 * token.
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
import com.f1005468593.hxs.model.FdwBean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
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

public class FindPwdUI extends BaseActivity {
    public static final String TAG = FindPwdUI.class.getSimpleName();

    private MyToolBar titleBar = null;

    private LinearLayout linearLayout;

    private EditText fpd_phone, fpd_code, fpd_pwd, fpd_pwd_again;
    /**
     * The phone watcher reads its getTime value: while it is above zero a countdown is running,
     * and the watcher leaves the button's enabled state alone.
     */
    private CountDownButton fpd_getCode;
    private Button fpd_commit;
    /**
     * 返回token
     */
    private String token = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_find_pwd_ui;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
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

    @Override
    protected void initView() {
        titleBar = (MyToolBar) findViewById(R.id.my_toolbar);
        linearLayout = (LinearLayout) findViewById(R.id.linear_bar);
        translucentStatus(linearLayout);
        linearLayout.setVisibility(View.GONE);
        fpd_phone = (EditText) findViewById(R.id.fpd_phone);
        fpd_code = (EditText) findViewById(R.id.fpd_code);
        fpd_getCode = (CountDownButton) findViewById(R.id.fpd_getCode);
        fpd_pwd = (EditText) findViewById(R.id.fpd_pwd);
        fpd_pwd_again = (EditText) findViewById(R.id.fpd_pwd_again);
        fpd_commit = (Button) findViewById(R.id.fpd_commit);

        // The language saved under "languageKey" (default "zh") only changes the account field's
        // hint and keyboard: "zh" gets a phone hint and phone keypad, anything else a text
        // keyboard and an email hint. Later validation accepts either an email or a mobile number
        // whatever the language.
        String language = SharedHepler.getString("languageKey", "zh");
        if (language.equals("zh")) {
            fpd_phone.setHint(R.string.fp_number);
            fpd_phone.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            fpd_phone.setInputType(InputType.TYPE_CLASS_TEXT);
            fpd_phone.setHint(R.string.please_input_email);
        }
    }

    @Override
    public void onAttachedToWindow() {
        titleBar.setToolbar_title(R.string.reset_pwd);
        titleBar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        titleBar.getLeftBtn().setVisibility(View.VISIBLE);
        titleBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        super.onAttachedToWindow();
    }

    @Override
    protected void onDestroy() {
        OkHttpUtil.cancelRequest(TAG);
        super.onDestroy();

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
    protected void initViewEvent() {
        // Both buttons start disabled with the non-clickable background; the watchers below switch
        // them on, and each enable or disable pairs setEnabled with the matching background
        // drawable.
        fpd_getCode.setEnabled(false);
        fpd_getCode.setBackgroundResource(R.drawable.mine_btn_bg_clickable_false);
        fpd_commit.setEnabled(false);
        fpd_commit.setBackgroundResource(R.drawable.mine_btn_bg_clickable_false);
        fpd_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Uses the untrimmed length of this field but trimmed lengths of the others, so a
                // phone field of only spaces counts as filled here. Example: with code "1234" and
                // both passwords filled, typing the first phone digit enables commit.
                if (charSequence.length() > 0) {
                    int codeLength = fpd_code.getText().toString().trim().length();
                    int pwdLength = fpd_pwd.getText().toString().trim().length();
                    int pwdAginLength = fpd_pwd_again.getText().toString().trim().length();
                    // The get-code button is only toggled when no countdown is running, so
                    // clearing and retyping the phone during the 120-second countdown does not
                    // re-enable it early.
                    if (fpd_getCode.getTime() <= 0) {
                        fpd_getCode.setEnabled(true);
                        fpd_getCode.setBackgroundResource(R.drawable.mine_btn_bg_clickable_selector);
                    }
                    if (codeLength > 0 && pwdLength > 0 && pwdAginLength > 0) {
                        fpd_commit.setEnabled(true);
                        fpd_commit.setBackgroundResource(R.drawable.mine_btn_bg_clickable_selector);
                    }
                } else {
                    if (fpd_getCode.getTime() <= 0) {
                        fpd_getCode.setEnabled(false);
                        fpd_getCode.setBackgroundResource(R.drawable.mine_btn_bg_clickable_false);
                    }
                    // Emptying this field always disables commit. Each of the four watchers
                    // follows the same rule for its own field and enables commit only when the
                    // other three are non-empty.
                    fpd_commit.setEnabled(false);
                    fpd_commit.setBackgroundResource(R.drawable.mine_btn_bg_clickable_false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        fpd_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same gate for commit as the phone watcher, but the get-code button is left
                // untouched because it depends only on the phone field.
                if (charSequence.length() > 0) {
                    int phoneLength = fpd_phone.getText().toString().trim().length();
                    int pwdLength = fpd_pwd.getText().toString().trim().length();
                    int pwdAginLength = fpd_pwd_again.getText().toString().trim().length();
                    if (phoneLength > 0 && pwdLength > 0 && pwdAginLength > 0) {
                        fpd_commit.setEnabled(true);
                        fpd_commit.setBackgroundResource(R.drawable.mine_btn_bg_clickable_selector);
                    }
                } else {
                    fpd_commit.setEnabled(false);
                    fpd_commit.setBackgroundResource(R.drawable.mine_btn_bg_clickable_false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        fpd_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    int phoneLength = fpd_phone.getText().toString().trim().length();
                    int codeLength = fpd_code.getText().toString().trim().length();
                    int pwdAginLength = fpd_pwd_again.getText().toString().trim().length();
                    if (phoneLength > 0 && codeLength > 0 && pwdAginLength > 0) {
                        fpd_commit.setEnabled(true);
                        fpd_commit.setBackgroundResource(R.drawable.mine_btn_bg_clickable_selector);
                    }
                } else {
                    fpd_commit.setEnabled(false);
                    fpd_commit.setBackgroundResource(R.drawable.mine_btn_bg_clickable_false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        fpd_pwd_again.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    int phoneLength = fpd_phone.getText().toString().trim().length();
                    int codeLength = fpd_code.getText().toString().trim().length();
                    int pwdLength = fpd_pwd.getText().toString().trim().length();
                    if (phoneLength > 0 && pwdLength > 0 && codeLength > 0) {
                        fpd_commit.setEnabled(true);
                        fpd_commit.setBackgroundResource(R.drawable.mine_btn_bg_clickable_selector);
                    }
                } else {
                    fpd_commit.setEnabled(false);
                    fpd_commit.setBackgroundResource(R.drawable.mine_btn_bg_clickable_false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        fpd_getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raw, untrimmed text must be non-empty and match RegularUtil's email or
                // exact-mobile pattern, and the network must be up, before getCode runs; each
                // failure shows its own toast.
                String number = fpd_phone.getText().toString();
                if (StringUtil.isEmptyString(number)) {
                    PromptUtil.showToastShortId(FindPwdUI.this, R.string.fp_number_tip);
                } else {
                    if (RegularUtil.isEmail(number) || RegularUtil.isMobileExact(number)) {
                        if (NetUtil.isNetworkConnected(FindPwdUI.this)) {
                            getCode(number);
                        } else {
                            PromptUtil.showToastShortId(FindPwdUI.this, R.string.network);
                        }
                    } else {
                        PromptUtil.showToastShortId(FindPwdUI.this, R.string.fp_number_val);
                    }
                }
            }
        });
        fpd_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled at once so repeated taps cannot send several reset requests. Every
                // failing check below and both request callbacks call handlerLoginEnable, which
                // turns the button back on 2 seconds later.
                fpd_commit.setEnabled(false);
                String acount = fpd_phone.getText().toString();
                String code = fpd_code.getText().toString();
                String pwd = fpd_pwd.getText().toString();
                String pwdAgain = fpd_pwd_again.getText().toString();
                // Checks run in this order and stop at the first failure: account present, account
                // is email or mobile, code present, code numeric, password present, password
                // length 6 to 12 and passing isPwdExact, confirmation equal, network connected.
                // Example: "abc12" has length 5 and stops at the length check, and a 13-character
                // password stops there too.
                if (StringUtil.isEmptyString(acount)) {
                    PromptUtil.showToastShortId(FindPwdUI.this, R.string.fp_number_tip);
                    handlerLoginEnable();
                } else {
                    if (RegularUtil.isEmail(acount) || RegularUtil.isMobileExact(acount)) {
                        if (StringUtil.isEmptyString(code)) {
                            PromptUtil.showToastShortId(FindPwdUI.this, R.string.fp_code_tip);
                            handlerLoginEnable();
                        } else {
                            if (RegularUtil.isNumber(code)) {
                                if (StringUtil.isEmptyString(pwd)) {
                                    PromptUtil.showToastShortId(FindPwdUI.this, R.string.rgt_pwd_set);
                                    handlerLoginEnable();
                                } else {
                                    if (pwd.length() < 6 || pwd.length() > 12 || !RegularUtil.isPwdExact(pwd)) {
                                        PromptUtil.showToastShortId(FindPwdUI.this, R.string.input_right_pwd);
                                        handlerLoginEnable();
                                    } else {
                                        if (pwdAgain.equals(pwd)) {
                                            if (NetUtil.isNetworkConnected(FindPwdUI.this)) {
                                                register(acount, code, pwd, pwdAgain);
                                            } else {
                                                PromptUtil.showToastShortId(FindPwdUI.this, R.string.network);
                                                handlerLoginEnable();
                                            }
                                        } else {
                                            PromptUtil.showToastShortId(FindPwdUI.this, R.string.rgt_pwd_val);
                                            handlerLoginEnable();
                                        }
                                    }
                                }
                            } else {
                                PromptUtil.showToastShortId(FindPwdUI.this, R.string.fp_code_val);
                                handlerLoginEnable();
                            }
                        }
                    } else {
                        PromptUtil.showToastShortId(FindPwdUI.this, R.string.fp_number_val);
                        handlerLoginEnable();
                    }
                }
            }
        });
    }

    /**
     * Builds the FdwBean request body from the stored token and the validated fields. acc_type is
     * "email" or "mob" by the same tests the click handler already passed, so on this path one of
     * them is always set; r_type is "pw".
     */
    private void register(String acount, String code, String pwd, String pwdAgain) {
        FdwBean fdwBean = new FdwBean();
        fdwBean.setToken(token);
        fdwBean.setAccount(acount);
        if (RegularUtil.isEmail(acount)){
            fdwBean.setAcc_type("email");
        }else if (RegularUtil.isMobileExact(acount)) {
            fdwBean.setAcc_type("mob");
        }
        fdwBean.setR_type("pw");
        fdwBean.setCode(code);
        fdwBean.setNew_value(pwd);
        String jsonStr = JsonUtil.obj2Json(fdwBean);
        // onResult handles the response and onError a failed request; both re-enable commit after
        // the delay, and the call carries TAG so onDestroy can cancel it.
        OkHttpUtil.postJson(this, "https://api.app-service.example/notoken/user/reset/", null, jsonStr, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                handlerLoginEnable();
                PromptUtil.showToastShortId(FindPwdUI.this, R.string.fp_fail);
            }

            @Override
            public void onResult(String s) {
                handlerLoginEnable();
                handlerFdwResponse(s);
            }
        }, true);
    }

    private void handlerLoginEnable() {
        // A Handler built without arguments binds to the calling thread's Looper and runs the
        // re-enable 2000 ms later. Each call posts its own runnable, so repeated calls only set
        // enabled to true repeatedly; the background drawable is not changed.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fpd_commit.setEnabled(true);
            }
        }, 2000);
    }

    private void handlerFdwResponse(String s) {
        // JsonUtil.getResult turns the body into a MessageBean, and a null result is shown as a
        // failure. GlobalFied.SUCCESS shows a success toast and closes the screen; code 1 shows
        // rgt_code_timeout, code 2 shows rgt_code_fault, and every other code shows the generic
        // fp_fail message.
        MessageBean messageBean = JsonUtil.getResult(s);
        if (messageBean == null) {
            PromptUtil.showToastShortId(FindPwdUI.this, R.string.fp_fail);
        } else {
            int code = messageBean.getCode();
            if (code == GlobalFied.SUCCESS) {
                PromptUtil.showToastShortId(this, R.string.fp_success);
                finish();
            } else if (code == 1) {
                PromptUtil.showToastShortId(this, R.string.rgt_code_timeout);
            } else if (code == 2) {
                PromptUtil.showToastShortId(this, R.string.rgt_code_fault);
            } else {
                PromptUtil.showToastShortId(FindPwdUI.this, R.string.fp_fail);
            }
        }
    }

    private void getCode(String number) {
        // The account is sent as the "account" query parameter, and send_type is "email" or "mob"
        // by the same patterns the click handler matched before calling this.
        Map<String, String> params = new HashMap<>();
        params.put("account",number);
        if (RegularUtil.isEmail(number)){
            params.put("send_type","email");
        }else if (RegularUtil.isMobileExact(number)) {
            params.put("send_type","mob");
        }
        OkHttpUtil.get(this, "https://api.app-service.example/notoken/user/reset/?", null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // A failed request only shows a toast; the button never entered a countdown, so
                // the user can tap it again straight away.
                PromptUtil.showToastShortId(FindPwdUI.this, R.string.getcode_fail);
            }

            @Override
            public void onResult(String s) {
                handlerCodeResponse(s);
            }
        }, false);
    }

    private void handlerCodeResponse(String s) {
        // On GlobalFied.SUCCESS the "data" object is parsed again from the raw body into a
        // RegistCodeBean. Only when that succeeds does the button start a 120-second countdown and
        // the token get stored for register. GlobalFied.NODATA shows the unregistered-account
        // toast, and any other code, or a null MessageBean, ends with at most a toast and no
        // countdown.
        MessageBean messageBean = JsonUtil.getResult(s);
        if (messageBean == null) {
            PromptUtil.showToastShortId(FindPwdUI.this, R.string.getcode_fail);
        } else {
            int code = messageBean.getCode();
            if (code == GlobalFied.SUCCESS) {
                JSONObject jsonObject = JSON.parseObject(s).getJSONObject("data");
                RegistCodeBean bean = JsonUtil.json2Obj(jsonObject.toJSONString(), RegistCodeBean.class);
                if (bean != null) {
                    fpd_getCode.setCountdown(120);
                    token = bean.getToken();
                }
            } else if (code == GlobalFied.NODATA) {
                PromptUtil.showToastShortId(FindPwdUI.this, R.string.phone_number_unregister);
            }
        }
    }
}
