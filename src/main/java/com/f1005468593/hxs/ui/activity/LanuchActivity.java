/*
 * A splash screen that shows a launch image and then routes the user. With a network connection
 * and a stored token, account and password all present, it posts the saved credentials as JSON to
 * the login endpoint. A successful reply with both a token and a push id stores them, sets the
 * push alias and opens MainActivity. Any other reply or error opens LoginUI. Without a network, or
 * with any stored value empty, it waits 3000 ms and then opens LoginUI. Every route finishes this
 * activity after starting the next one.
 */
package com.f1005468593.hxs.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.f1005468593.hxs.MainActivity;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.LoginBean;
import com.f1005468593.hxs.model.responseModel.LoginRpBean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.tools.Constant.GlobalFied;
import com.tools.common.StringUtil;
import com.tools.jpush.JpushManager;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.sharepf.SharedHepler;
import com.tools.viewUtil.PromptUtil;

import okhttp3.Call;

public class LanuchActivity extends Activity {
    private ImageView imageLanuch;
    /**
     * Language code used when none is stored; showLanuch compares against the same "zh" literal.
     */
    private static final String KEY_LANGUAGE_CN = "zh";
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_lanuch);
        imageLanuch=(ImageView)findViewById(R.id.imge_lanuch);
        showLanuch();
        // Each value defaults to the empty string, so a missing preference counts as empty in the
        // check below.
        String token=SharedHepler.getString("token","");
        String account= SharedHepler.getString("usernamkey","");
        String  pwd=SharedHepler.getString("pswkey","");
        if (NetUtil.isNetworkAvailable(this)){
            // Auto-login needs all three values; if any one is empty, the login screen opens
            // instead.
            if (StringUtil.isEmptyString(token)||StringUtil.isEmptyString(account)||StringUtil.isEmptyString(pwd)){
                // The 3000 ms delay keeps the splash image on screen for about three seconds
                // before switching screens.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startLoginUI();
                    }
                }, 3000);
            }else{
                loginsystem(account,pwd);
            }
        }else{
            // Shows a no-network toast, then takes the same delayed route to the login screen.
            PromptUtil.showToastShortId(LanuchActivity.this,R.string.network);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startLoginUI();
                }
            }, 3000);
        }
    }

    private void showLanuch(){
        // Any stored code other than "zh" selects the _en image variant.
        String code= SharedHepler.getString("languageKey", KEY_LANGUAGE_CN);
        String appname="jiull-s";
        // With the value assigned just above, no case label matches, so the default branch sets
        // the launch image.
        switch (appname){
            default:imageLanuch.setImageResource(R.mipmap.jiull_lanuch);
                break;
            case "youdian_cn-s":
                if (code.equals("zh")){
                    imageLanuch.setImageResource(R.mipmap.cn_s_lanuch);
                }else{
                    imageLanuch.setImageResource(R.mipmap.cn_s_lanuch_en);
                }break;
            case "youdian_cn-c":
                if (code.equals("zh")){
                    imageLanuch.setImageResource(R.mipmap.cn_c_lanuch);
                }else{
                    imageLanuch.setImageResource(R.mipmap.cn_c_lanuch_en);
                }break;
            case "vision_cn-s":
                if (code.equals("zh")){
                    imageLanuch.setImageResource(R.mipmap.xt_s_lanuch);
                }else{
                    imageLanuch.setImageResource(R.mipmap.xt_s_lanuch_en);
                }break;
            case "vision_cn-c":
                if (code.equals("zh")){
                    imageLanuch.setImageResource(R.mipmap.xt_c_lanuch);
                }else{
                    imageLanuch.setImageResource(R.mipmap.xt_c_lanuch_en);
                }break;
            case "lxa01-s":
                if (code.equals("zh")){
                    imageLanuch.setImageResource(R.mipmap.cn_s_lanuch);
                }else{
                    imageLanuch.setImageResource(R.mipmap.cn_s_lanuch_en);
                }break;
            case "lxa01-c":
                if (code.equals("zh")){
                    imageLanuch.setImageResource(R.mipmap.cn_c_lanuch);
                }else{
                    imageLanuch.setImageResource(R.mipmap.cn_c_lanuch_en);
                }break;
        }
    }


    /**
     * Serialises the credentials with LoginBean and posts them. A transport error goes straight to
     * the login screen, while a reply goes to handlerResponse along with the same account and
     * password so they can be saved on success.
     */
    private void loginsystem(final String userName, final String pwd) {
        final LoginBean loginBean=new LoginBean();

        loginBean.setAccount(userName);
        loginBean.setPw(pwd);
        String jsonStr= JsonUtil.obj2Json(loginBean);
        OkHttpUtil.postJson(LanuchActivity.this, "https://api.appservice.example/native/login/", null, jsonStr, "GifHeaderParser", new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                startLoginUI();
            }

            @Override
            public void onResult(String response) {
                handlerResponse(response, userName, pwd);
            }
        },false);
    }

    /**
     * finish() removes the splash from the back stack, so pressing back on the login screen does
     * not return here.
     */
    private void startLoginUI(){
        Intent loginIntent=new Intent(LanuchActivity.this, LoginUI.class);
        startActivity(loginIntent);
        finish();
    }

    /**
     * Opens MainActivity only if the reply parses, its code equals GlobalFied.SUCCESS, the
     * "userinfo" object parses, and both token and pushid are non-empty. Every other outcome opens
     * the login screen.
     */
    private void handlerResponse(String response, String user_name, String pwd){
        MessageBean messageBean=JsonUtil.getResult(response);
        if (messageBean!=null){
            if (messageBean.getCode()==GlobalFied.SUCCESS){
                LoginRpBean userInfo=  JsonUtil.json2Obj(response,"userinfo",LoginRpBean.class);
                if (userInfo!=null){
                    String token=userInfo.getToken();
                    String pushid=userInfo.getPushid();
                    if (!StringUtil.isEmptyString(token)&&!StringUtil.isEmptyString(pushid)){
                        // These keys are the same ones onCreate reads, so the next launch tries to
                        // log in automatically again. The push id is stored as "userId" and also
                        // used as the push alias.
                        SharedHepler.putString("usernamkey", user_name);
                        SharedHepler.putString("pswkey", pwd);
                        SharedHepler.putString("token",token);
                        SharedHepler.putString("userId",pushid);
                        JpushManager.newInstance().setAlias(pushid);
                        Intent main=new Intent(LanuchActivity.this,MainActivity.class);
                        startActivity(main);
                        finish();
                    }else{
                        startLoginUI();
                    }
                }else{
                    startLoginUI();
                }
            }else{
                // Whether the message is empty or not, both branches open the login screen.
                String msg=messageBean.getMsg();
                if (!StringUtil.isEmptyString(msg)){
                    startLoginUI();
                }else{
                    startLoginUI();
                }
            }
        }else{
            startLoginUI();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key press, including back, so the splash cannot be left
        // with a key while it waits.
        return true;
    }
}
