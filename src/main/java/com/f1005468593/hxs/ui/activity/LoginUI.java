/*
 * Runs the login screen. When "remember password" is on, it fills the fields from shared
 * preferences. The login button is enabled only while both fields have text. Tapping it posts the
 * account and password as JSON. A reply with a non-empty token and push id is saved, becomes the
 * push alias, and opens MainActivity; every other outcome shows a toast. The button is disabled
 * during a login attempt and enabled again two seconds after the attempt ends or is rejected
 * locally.
 */
package com.f1005468593.hxs.ui.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.f1005468593.hxs.MainActivity;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.LoginBean;
import com.f1005468593.hxs.model.responseModel.LoginRpBean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.Constant.GlobalFied;
import com.tools.common.StringUtil;
import com.tools.jpush.JpushManager;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.sharepf.SharedHepler;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.MyToolBar;

import okhttp3.Call;

public class LoginUI extends BaseActivity {
    /**
     * Passed along with the login request.
     */
    public static final String TAG =  LoginUI.class.getSimpleName();
    /**
     * Stored value 1 means remember is on and -1 means off. initView restores the credentials only
     * when the value is 1.
     */
    private static final String KEEP_PSW_KEY = "keepPsw";
    //用户名文本框
    @BindView(R.id.username)
    EditText username;
    //用户密码框
    @BindView(R.id.password)
    EditText password;
    //登陆按钮
    @BindView(R.id.btn_login)
    Button btn_login;
    //记住密码图片标志
    @BindView(R.id.login_remeber)
    ImageView login_remember;


    @BindView(R.id.linear_bar)
    LinearLayout linearLayout;
    @BindView(R.id.my_toolbar)
    MyToolBar titleBar;

    /**
     * Mirrors the stored keepPsw flag so the remember toggle knows which way to flip.
     */
    private boolean isRemember = false;


    @Override
    public int bindLayout() {
        return R.layout.ui_login;
    }

    @Override
    protected void initView() {
        translucentStatus(linearLayout);
        linearLayout.setVisibility(View.GONE);
        // Defaults to -1 when the key has never been written, so a first launch shows empty
        // fields.
        int flag = SharedHepler.getInt(KEEP_PSW_KEY, -1);
        if (flag == 1) {
            username.setText(SharedHepler.getString("usernamkey", ""));
            password.setText(SharedHepler.getString("pswkey", ""));
            login_remember.setImageResource(R.drawable.icon_remindpw_selected);
            isRemember = true;
        }
    }

    @Override
    public void onAttachedToWindow() {
        // The title is set here, when the window attaches, not in initView.
        titleBar.setToolbar_title(R.string.login_text);
        super.onAttachedToWindow();
    }

    @Override
    protected void initViewEvent() {
        // Sets the button state once from the current text, so credentials restored in initView
        // start with the button enabled. The watchers below only react to later edits.
        String user_name = username.getText().toString().trim();
        String pwd = password.getText().toString().trim();
        if (StringUtil.isEmptyString(user_name)
                || StringUtil.isEmptyString(pwd)) {
            btn_login.setEnabled(false);
            btn_login.setBackgroundResource(R.drawable.mine_btn_bg_clickable_false);
        } else {
            btn_login.setEnabled(true);
            btn_login.setBackgroundResource(R.drawable.mine_btn_bg_clickable_selector);
        }

        username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The edited field is measured untrimmed while the other field is trimmed. For
                // example, a username of " " with a password of "a" enables the button.
                if (s.length() > 0 && password.getText().toString().trim().length() > 0) {
                    btn_login.setEnabled(true);
                    btn_login.setBackgroundResource(R.drawable.mine_btn_bg_clickable_selector);
                } else {
                    btn_login.setEnabled(false);
                    btn_login.setBackgroundResource(R.drawable.mine_btn_bg_clickable_false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule with the roles swapped: the password's raw length, and the username
                // after trimming.
                if (s.length() > 0 && username.getText().toString().trim().length() > 0) {
                    btn_login.setEnabled(true);
                    btn_login.setBackgroundResource(R.drawable.mine_btn_bg_clickable_selector);
                } else {
                    btn_login.setEnabled(false);
                    btn_login.setBackgroundResource(R.drawable.mine_btn_bg_clickable_false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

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
    protected void onNetWorkConnect(NetUtil.NetType type) {

    }


    @OnClick({R.id.login_fgt, R.id.login_regist, R.id.btn_login, R.id.login_remeber})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The toggle is saved at once. Turning it off leaves the stored username and password
            // in place; initView just stops reading them.
            case R.id.login_remeber:   //记住密码
                if (isRemember) {
                    login_remember.setImageResource(R.drawable.icon_remindpw_normal);
                    SharedHepler.putInt(KEEP_PSW_KEY, -1);
                    isRemember = false;
                } else {
                    login_remember.setImageResource(R.drawable.icon_remindpw_selected);
                    SharedHepler.putInt(KEEP_PSW_KEY, 1);
                    isRemember = true;
                }
                break;
            case R.id.btn_login:
                LoginSystem();
                break;
            case R.id.login_fgt:    //忘记密码
                startUI(FindPwdUI.class);
                break;
            case R.id.login_regist:  //用户注册
                startUI(RegistUI.class);

                break;
            default:
                break;

        }
    }


    private void LoginSystem() {
        // Disabled first so repeated taps cannot send a second request while checking input or
        // waiting for the reply.
        btn_login.setEnabled(false);
        // Read without trimming, unlike the checks in initViewEvent, so surrounding spaces are
        // sent to the server as typed.
        final String user_name = username.getText().toString();
        final String pwd = password.getText().toString();
        if (StringUtil.isEmptyString(user_name)) {
            // Every early exit schedules the delayed re-enable, so the button never stays
            // disabled.
            handlerLoginEnable();
            PromptUtil.showToastShortId(this, R.string.username_tip);
        } else if (StringUtil.isEmptyString(pwd)) {
            handlerLoginEnable();
            PromptUtil.showToastShortId(this, R.string.password_tip);
        } else if (!NetUtil.isNetworkConnected(this)) {
            handlerLoginEnable();
            PromptUtil.showToastShortId(this, R.string.network);
        } else {
            LoginBean bean = new LoginBean();
            bean.setAccount(user_name);
            bean.setPw(pwd);
            String jsonStr = JsonUtil.obj2Json(bean);
            // Both callbacks re-enable the button first, so a failed or rejected login can be
            // retried two seconds later.
            OkHttpUtil.postJson(this, "https://api.vendor.example/native/login/", null, jsonStr, TAG, new StringCallback(){

                @Override
                public void onError(Call call, Exception e) {
                    handlerLoginEnable();
                    PromptUtil.showToastShortId(LoginUI.this, R.string.login_fail);
                }

                @Override
                public void onResult(String response) {
                    handlerLoginEnable();
                    handlerResponse(response,user_name,pwd);
                }
            },true);
        }
    }

    private void handlerLoginEnable() {
        // A new Handler on the calling thread's looper is used each call. The button becomes
        // clickable 2000 ms after this call, not right away.
        Handler mHander = new Handler();
        mHander.postDelayed(new Runnable() {

            public void run() {
                btn_login.setEnabled(true);
            }
        }, 2000);
    }


    private void handlerResponse(String response,String user_name, String pwd) {
        // A null result means the reply could not be read as a status message, which ends in the
        // generic failure toast.
        MessageBean bean = JsonUtil.getResult(response);
        if (bean != null) {
            int code = bean.getCode();
            if (code == GlobalFied.SUCCESS) {
                // The "userinfo" object of the reply supplies the token and push id; if it cannot
                // be read, the login counts as failed.
                LoginRpBean bean1 = JsonUtil.json2Obj(response, "userinfo", LoginRpBean.class);
                if (bean1 == null) {
                    PromptUtil.showToastShortId(this, R.string.login_fail);
                } else {
                    String token = bean1.getToken();
                    String pushid = bean1.getPushid();
                    // Both values are required. A success code with either one empty is still
                    // treated as a failure.
                    if (!StringUtil.isEmptyString(token) && !StringUtil.isEmptyString(pushid)) {
                        //将用户名密码，token，pushid保存到本地
                        SharedHepler.putString("usernamkey", user_name);
                        SharedHepler.putString("pswkey", pwd);
                        SharedHepler.putString("token", token);
                        SharedHepler.putString("userId", pushid);
                        //绑定极光的唯一标识userId
                        JpushManager.newInstance().setAlias(pushid);
                        //更新用户ui
                        startUIThenFinish(MainActivity.class);
                    } else {
                        PromptUtil.showToastShortId(this, R.string.login_fail);
                    }
                }
            } else {
                // The server's own message is preferred; the generic text is used only when it is
                // empty.
                String errMsg = bean.getMsg();
                if (StringUtil.isEmptyString(errMsg)) {
                    PromptUtil.showToastShortId(this, R.string.login_fail);
                } else {
                    PromptUtil.showToastShort(this, errMsg);
                }
            }
        } else {
            PromptUtil.showToastShortId(this, R.string.login_fail);
        }
    }

}
