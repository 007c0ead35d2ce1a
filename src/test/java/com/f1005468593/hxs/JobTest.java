package com.f1005468593.hxs;

import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;

import host.Phone;

import okhttp3.Call;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Base of the job tests: the app on the host with the backend stand-in, from the start. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected Phone phone;

    @Before
    public void startPhone() {
        phone = new Phone().start();
    }

    @After
    public void stopPhone() {
        phone.stop();
    }

    /** Logs in through LoginUI as world.json's account 13800000001; ends on MainActivity. */
    protected void login() {
        phone.waitSeconds(3);
        phone.type("username", "13800000001");
        phone.type("password", "pass1234");
        phone.tap("btn_login");
    }

    /** Posts JSON through the app's own client, as the screen that makes this call would; the answer is left to the backend's state. */
    public static void postJson(Phone phone, String url, String json) {
        OkHttpUtil.postJson(phone.top(), url, null, json, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResult(String response) {
            }
        }, false);
        phone.settle();
    }
}
