/*
 * Tests registration from the login screen. Asking for a code starts a 120 s countdown, and a
 * correct form registers an account that can then log in. Bad numbers, registered accounts,
 * expired or wrong codes and bad passwords are refused in turn. An account from another service
 * becomes a service provider after confirming. fill types all four fields for each attempt.
 */
package com.f1005468593.hxs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.MainActivity;
import com.f1005468593.hxs.R;

import org.junit.Test;

public class RegistUITest extends JobTest {

    private String lastToast() {
        return phone.toasts().get(phone.toasts().size() - 1);
    }

    private void fill(String account, String code, String pwd, String again) {
        phone.type("rgt_phone", account);
        phone.type("rgt_code", code);
        phone.type("rgt_pwd", pwd);
        phone.type("rgt_pwd_again", again);
    }

    @Test
    public void registerWithTheCodeSentThenLogIn() {
        phone.waitSeconds(3);
        phone.tap("login_regist");
        phone.type("rgt_phone", "13900000002");
        phone.tap("rgt_getCode");
        // Right after a code is requested, the button shows the start of the countdown, 120s.
        assertEquals("120s", ((TextView) phone.find("rgt_getCode")).getText().toString());
        // The code the backend recorded for this number is read back and entered.
        fill("13900000002", phone.backend.codes.get("13900000002"), "abc123", "abc123");
        phone.tap("rgt_commit");
        assertEquals(phone.top().getString(R.string.rgt_success), lastToast());
        assertTrue(phone.top() instanceof LoginUI);

        phone.type("username", "13900000002");
        phone.type("password", "abc123");
        phone.tap("btn_login");
        assertTrue(phone.top() instanceof MainActivity);
    }

    @Test
    public void badInputRegisteredAccountsAndWrongOrMissingCodesAreRefused() {
        phone.waitSeconds(3);
        phone.tap("login_regist");
        // A seven-digit number is refused with fp_number_val.
        phone.type("rgt_phone", "1390000");
        phone.tap("rgt_getCode");
        assertEquals(phone.top().getString(R.string.fp_number_val), lastToast());
        phone.type("rgt_phone", "13800000001");
        phone.tap("rgt_getCode");
        assertEquals(phone.top().getString(R.string.phone_number_registed), lastToast());

        // No code has been requested for this number yet, so any code is refused with
        // rgt_code_timeout.
        fill("13900000002", "1234", "abc123", "abc123");
        phone.tap("rgt_commit");
        assertEquals(phone.top().getString(R.string.rgt_code_timeout), lastToast());
        // A code is requested here so the later attempts pass the timeout check.
        phone.tap("rgt_getCode");
        // The password checks come before the code check. A three-character password gives
        // input_right_pwd and a mismatched repeat gives rgt_pwd_val. Only a valid matching pair
        // then gets rgt_code_fault for the code 12345.
        fill("13900000002", "12345", "abc", "abc");
        phone.tap("rgt_commit");
        assertEquals(phone.top().getString(R.string.input_right_pwd), lastToast());
        fill("13900000002", "12345", "abc123", "abc124");
        phone.tap("rgt_commit");
        assertEquals(phone.top().getString(R.string.rgt_pwd_val), lastToast());
        fill("13900000002", "12345", "abc123", "abc123");
        phone.tap("rgt_commit");
        assertEquals(phone.top().getString(R.string.rgt_code_fault), lastToast());
        assertTrue(phone.top() instanceof RegistUI);
    }

    @Test
    public void anAccountOfAnotherServiceBecomesAServiceProvider() {
        phone.waitSeconds(3);
        phone.tap("login_regist");
        // An account known to another service gets a confirm dialog instead of a code. Confirming
        // makes it a provider and returns to login, where pass1234 then logs in.
        phone.type("rgt_phone", "elsewhere@example.com");
        phone.tap("rgt_getCode");
        phone.tap("tv_dialog_confirm_commit");
        assertEquals(phone.top().getString(R.string.become_service_success), lastToast());
        assertTrue(phone.top() instanceof LoginUI);

        phone.type("username", "elsewhere@example.com");
        phone.type("password", "pass1234");
        phone.tap("btn_login");
        assertTrue(phone.top() instanceof MainActivity);
    }
}
