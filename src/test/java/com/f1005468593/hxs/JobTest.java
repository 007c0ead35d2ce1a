package com.f1005468593.hxs;

import host.Phone;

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
}
