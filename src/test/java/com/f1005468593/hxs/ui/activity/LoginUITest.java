/*
 * Covers the login screen: a successful login and what it stores, refusals for a wrong password or
 * blank fields, and the remember box that refills both fields after logging out. lastToast and
 * text read the newest toast and a TextView's text. logOut goes to the My tab, dismisses a prompt
 * and confirms the log-out dialog, which lands back on login.
 */
package com.f1005468593.hxs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.MainActivity;
import com.f1005468593.hxs.R;
import com.tools.sharepf.SharedHepler;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;

public class LoginUITest extends JobTest {

    private String lastToast() {
        // This assumes at least one toast has been shown, because an empty list would throw here.
        return phone.toasts().get(phone.toasts().size() - 1);
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private void logOut() {
        phone.tap("rb_my");
        phone.back(); // the complete-profile prompt
        phone.tap("right_btn");
        phone.tap("tv_dialog_confirm_commit");
    }

    @Test
    public void logInStoresTheTokenSetsThePushAliasAndOpensTheMainScreen() {
        login();
        assertTrue(phone.top() instanceof MainActivity);
        // The stored token is looked up in the backend's token map to find the user id it was
        // issued for.
        String userId = phone.backend.tokens.get(SharedHepler.getString("token", ""));
        assertEquals(SharedHepler.getString("userId", ""), userId);
        assertEquals(userId, JPushInterface.getAlias());
    }

    @Test
    public void aWrongPasswordOrABlankFieldIsRefused() {
        // The splash takes up to three seconds before the login form is shown.
        phone.waitSeconds(3);
        phone.type("username", "13800000001");
        phone.type("password", "wrong99");
        phone.tap("btn_login");
        assertEquals("wrong password", lastToast()); // the server's own reason
        phone.waitSeconds(2); // the button comes back 2 s after each try
        phone.type("password", "  ");
        phone.tap("btn_login");
        // A password of only spaces is refused with password_tip.
        assertEquals(phone.top().getString(R.string.password_tip), lastToast());
        phone.waitSeconds(2);
        phone.type("username", "  "); // a blank account leaves the button off
        phone.tap("btn_login");
        assertEquals(phone.top().getString(R.string.password_tip), lastToast());
        assertTrue(phone.top() instanceof LoginUI);
    }

    @Test
    public void aRememberedPasswordIsFilledInNextTimeUntilUnticked() {
        phone.waitSeconds(3);
        phone.tap("login_remeber");
        phone.type("username", "13800000001");
        phone.type("password", "pass1234");
        phone.tap("btn_login");
        logOut();
        assertEquals("13800000001", text("username"));
        assertEquals("pass1234", text("password"));

        // The box is unticked while the remembered values are still filled in, so this login works
        // but both fields are empty after the next logout.
        phone.tap("login_remeber");
        phone.tap("btn_login");
        logOut();
        assertEquals("", text("username"));
        assertEquals("", text("password"));
    }
}
