package com.f1005468593.hxs.ui.activity;

import static org.junit.Assert.assertTrue;

import com.f1005468593.hxs.JobTest;

import org.junit.Test;

public class LanuchActivityTest extends JobTest {

    @Test
    public void withNoStoredAccountTheSplashGoesToLogin() {
        phone.waitSeconds(3);
        assertTrue(phone.top() instanceof LoginUI);
    }
}
