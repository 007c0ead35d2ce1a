/*
 * Logs in again with the account and password kept in shared preferences and, when the server
 * answers with the success code, replaces the stored "token" entry with the one from the response.
 */
package com.tools.okhttp;

import com.f1005468593.hxs.application.MyApplication;
import com.f1005468593.hxs.model.LoginBean;
import com.f1005468593.hxs.model.responseModel.LoginRpBean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.tools.Constant.GlobalFied;
import com.tools.json.JsonUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.sharepf.SharedHepler;

import okhttp3.Call;

public class HttpUtil {

    /**
     * 用保存的账号密码重新登录并保存新的 token
     */
    public static void getToken() {
        // Missing credentials fall back to empty strings, so the login request is still sent, with
        // blank values.
        final LoginBean loginBean = new LoginBean();
        loginBean.setAccount(SharedHepler.getString
                ("usernamkey", ""));
        loginBean.setPw(SharedHepler.getString
                ("pswkey", ""));
        String requestdata = JsonUtil.obj2Json(loginBean);
        OkHttpUtil.postJson(MyApplication.getAppContext(), Api.LOGIN_URL, null, requestdata, "data", new StringCallback() {
            // Errors are swallowed: the old token stays and the caller is not told.
            @Override
            public void onError(Call call, Exception e) {
            }
            @Override
            public void onResult(String response) {
                MessageBean bean = JsonUtil.getResult(response);
                // The token is written only when the code equals SUCCESS and the "userinfo" part
                // parses; any other reply leaves the stored token as it was.
                if(bean!=null && bean.getCode()==GlobalFied.SUCCESS) {
                    LoginRpBean rpbean = JsonUtil.json2Obj(response, "userinfo", LoginRpBean.class);
                    if(rpbean!=null){
                        String userToken = rpbean.getToken();
                        SharedHepler.putString("token",userToken);
                    }
                }
            }
        }, false);
    }

}
