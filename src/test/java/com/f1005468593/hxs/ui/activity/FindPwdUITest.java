/*
 * Checks password reset from the login screen. With the code sent to a registered number the new
 * password works for login, and an unregistered number is refused at getCode. A blank password is
 * refused, with commit disabled for a short while.
 */
package com.f1005468593.hxs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.MainActivity;
import com.f1005468593.hxs.R;

import org.junit.Test;

public class FindPwdUITest extends JobTest {

    private String lastToast() {
        return phone.toasts().get(phone.toasts().size() - 1);
    }

    @Test
    public void resetTheForgottenPasswordWithTheCodeSentThenLogIn() {
        phone.waitSeconds(3);
        phone.tap("login_fgt");
        phone.type("fpd_phone", "13800000001");
        phone.tap("fpd_getCode");
        // The code is read from phone.backend's codes map, where it is stored once fpd_getCode is
        // tapped.
        phone.type("fpd_code", phone.backend.codes.get("13800000001"));
        phone.type("fpd_pwd", "newpw99");
        phone.type("fpd_pwd_again", "newpw99");
        phone.tap("fpd_commit");
        assertEquals(phone.top().getString(R.string.fp_success), lastToast());
        // Success returns to LoginUI, so the login that follows uses the same screen.
        assertTrue(phone.top() instanceof LoginUI);

        phone.type("username", "13800000001");
        phone.type("password", "newpw99");
        phone.tap("btn_login");
        assertTrue(phone.top() instanceof MainActivity);
    }

    @Test
    public void anUnregisteredAccountOrABlankPasswordIsRefusedAndCommitComesBack() {
        phone.waitSeconds(3);
        phone.tap("login_fgt");
        phone.type("fpd_phone", "13900000009");
        phone.tap("fpd_getCode");
        assertEquals(phone.top().getString(R.string.phone_number_unregister), lastToast());

        phone.type("fpd_phone", "13800000001");
        phone.type("fpd_code", "123456");
        phone.type("fpd_pwd_again", "abc123");
        // Two spaces count as blank, so rgt_pwd_set is shown even though the code and the confirm
        // field are filled.
        phone.type("fpd_pwd", "  ");
        assertTrue(phone.find("fpd_commit").isEnabled());
        phone.tap("fpd_commit");
        assertEquals(phone.top().getString(R.string.rgt_pwd_set), lastToast());
        // Commit is disabled after a refused tap and enabled again within two seconds.
        assertFalse(phone.find("fpd_commit").isEnabled());
        phone.waitSeconds(2);
        assertTrue(phone.find("fpd_commit").isEnabled());
    }
}
