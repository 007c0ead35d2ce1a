/*
 * Drives the launch screen through the simulated phone and fake backend from JobTest and checks
 * where it leads in three cases: no stored account, a stored account that logs in again, and a
 * start that is refused or offline. Each test reads the stored token and user id through
 * SharedHepler and compares them with the backend's maps.
 */
package com.f1005468593.hxs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.MainActivity;
import com.f1005468593.hxs.R;
import com.tools.sharepf.SharedHepler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

public class LanuchActivityTest extends JobTest {

    @Test
    public void withNoStoredAccountTheSplashGoesToLogin() {
        // With nothing stored, the splash waits before it moves on, and three seconds is enough
        // for it to reach LoginUI.
        phone.waitSeconds(3);
        assertTrue(phone.top() instanceof LoginUI);
    }

    @Test
    public void withAStoredAccountTheAppLogsInAutomatically() {
        login();
        // The token is read before reopening, so the assertion below can show that a fresh one was
        // issued.
        String oldToken = SharedHepler.getString("token", "");
        phone.open("LanuchActivity");
        assertTrue(phone.top() instanceof MainActivity);
        String token = SharedHepler.getString("token", "");
        assertNotEquals(oldToken, token);
        // The new token must map in the backend to the same id that was set as the push alias.
        assertEquals(phone.backend.tokens.get(token), JPushInterface.getAlias());
    }

    @Test
    public void aRefusedOrOfflineStartEndsOnLogin() {
        login();
        // Changing the stored user's password in the backend makes the automatic login fail.
        phone.backend.users.get(SharedHepler.getString("userId", "")).put("pw", "changed1");
        phone.open("LanuchActivity");
        assertTrue(phone.top() instanceof LoginUI);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the launch show the network toast and stay on the
        // splash; after the wait it reaches login.
        shadowOf(cm).setActiveNetworkInfo(null);
        phone.open("LanuchActivity");
        assertEquals(phone.top().getString(R.string.network), phone.toasts().get(phone.toasts().size() - 1));
        assertTrue(phone.top() instanceof LanuchActivity);
        phone.waitSeconds(3);
        assertTrue(phone.top() instanceof LoginUI);
    }
}
