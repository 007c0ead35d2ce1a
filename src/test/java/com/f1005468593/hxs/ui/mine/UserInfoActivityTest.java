/*
 * Drives the profile screen and its editors for the signed-in account, seen from the backend
 * through me(). Each test walks from the mine tab, enters a value and commits. It first checks the
 * toast a bad value gets, then that a good value reaches both the backend user and what the app
 * keeps in SharedHepler, such as the saved password or user name. Codes the app asks for are read
 * back from the backend's codes map, keyed by the phone number or email they were sent to.
 */
package com.f1005468593.hxs.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.ui.fragment.MyPersonCenterFrgTest;
import com.tools.sharepf.SharedHepler;

import org.junit.Test;

public class UserInfoActivityTest extends JobTest {

    private String lastToast() {
        return phone.toasts().get(phone.toasts().size() - 1);
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private String str(int id) {
        return phone.top().getString(id);
    }

    private JSONObject me() {
        // Uses the userId the app saved at login, so it follows whichever account is signed in.
        return phone.backend.users.get(SharedHepler.getString("userId", ""));
    }

    private void openProfile() {
        login();
        MyPersonCenterFrgTest.openMine(phone);
        phone.tap("llayt_mine_center_user_info");
    }

    @Test
    public void viewMyProfileWithUnfilledAndUnboundLabels() {
        login();
        MyPersonCenterFrgTest.openMine(phone);
        assertEquals("王强", text("tv_mine_center_user_name"));
        phone.tap("llayt_mine_center_user_info");
        assertEquals("老王", text("tv_user_info_nick"));
        assertEquals("13800000001", text("tv_user_info_phone_num"));
        assertEquals(str(R.string.unbound), text("tv_user_info_email"));
        // An empty email and company show the unbound and unfilled labels rather than blank text.
        assertEquals(str(R.string.unfilled), text("tv_user_info_company"));
    }

    @Test
    public void editAFieldAndSeeTheProfileRefreshed() {
        openProfile();
        phone.tap("llayt_user_info_company");
        phone.type("et_edit_info_value", "华强");
        phone.tap("right_btn");
        // The short company name is refused with corp_error and the editor stays open, so the
        // longer name can be typed at once.
        assertEquals(str(R.string.corp_error), lastToast());
        phone.type("et_edit_info_value", "华强电子公司");
        phone.tap("right_btn");
        // Saving returns to the profile, which shows the new value, so the profile reloads after
        // the edit.
        assertTrue(phone.top() instanceof UserInfoActivity);
        assertEquals("华强电子公司", text("tv_user_info_company"));
        assertEquals("华强电子公司", me().getString("corp"));
    }

    @Test
    public void changeMyPasswordWithTheCodeSent() {
        openProfile();
        phone.tap("llayt_user_info_password");
        phone.tap("cdbtn_reset_pwd_get_code");
        phone.type("et_reset_pwd_code", "1");
        phone.type("et_reset_pwd_new_pwd", "newpass1");
        phone.type("et_reset_pwd_confirm_pwd", "newpass2");
        phone.tap("tv_reset_pwd_commit");
        // With "1" as the code and mismatched passwords, the mismatch is reported first, with
        // rgt_pwd_val.
        assertEquals(str(R.string.rgt_pwd_val), lastToast());
        phone.type("et_reset_pwd_confirm_pwd", "newpass1");
        phone.tap("tv_reset_pwd_commit");
        // Once the passwords match, the code "1" fails with fp_code_val, so the code is checked
        // after the passwords.
        assertEquals(str(R.string.fp_code_val), lastToast());

        phone.type("et_reset_pwd_code", phone.backend.codes.get("13800000001"));
        phone.tap("tv_reset_pwd_commit");
        assertTrue(phone.top() instanceof UserInfoActivity);
        // A successful change also updates the password kept under pswkey, not only the backend's
        // pw.
        assertEquals("newpass1", SharedHepler.getString("pswkey", ""));
        assertEquals("newpass1", me().getString("pw"));
    }

    @Test
    public void changeTheBoundMobileAfterCheckingTheCurrentOne() {
        openProfile();
        phone.tap("llayt_user_info_phone_num");
        phone.tap("cdbtn_old_cell_num_get_code");
        phone.type("et_old_cell_num_input_code", "0");
        phone.tap("btn_old_cell_num_commit");
        // A wrong code for the current number gives rgt_code_fault and keeps the check screen
        // open.
        assertEquals(str(R.string.rgt_code_fault), lastToast());
        phone.type("et_old_cell_num_input_code", phone.backend.codes.get("13800000001"));
        phone.tap("btn_old_cell_num_commit");
        assertTrue(phone.top() instanceof BindingActivity);

        phone.type("et_binding_cell_mob", "13800000001");
        phone.tap("cdbtn_binding_cell_get_code");
        // Binding a number already in use, here the account's own, is refused with
        // cell_num_registered when the code is requested.
        assertEquals(str(R.string.cell_num_registered), lastToast());
        phone.type("et_binding_cell_mob", "13911112222");
        phone.tap("cdbtn_binding_cell_get_code");
        phone.type("et_binding_cell_code", phone.backend.codes.get("13911112222"));
        phone.tap("tv_binding_cell_commit");
        assertEquals(str(R.string.cell_num_change_suc), lastToast());
        // After binding, the stored user name under usernamkey and the profile both carry the new
        // number.
        assertEquals("13911112222", SharedHepler.getString("usernamkey", ""));
        assertEquals("13911112222", text("tv_user_info_phone_num"));
    }

    @Test
    public void changeTheBoundEmailUnlessTakenOrThePasswordIsStale() {
        openProfile();
        phone.tap("llayt_user_info_email");
        phone.type("et_binding_cell_mob", "me@");
        phone.tap("cdbtn_binding_cell_get_code");
        // An address with no domain fails the format check with input_right_email.
        assertEquals(str(R.string.input_right_email), lastToast());
        phone.type("et_binding_cell_mob", "elsewhere@example.com");
        phone.tap("cdbtn_binding_cell_get_code");
        // An address held by another user is refused with email_existed, so the world data must
        // hold that address.
        assertEquals(str(R.string.email_existed), lastToast());
        // Changing the backend password makes the app's saved one stale, so the next code request
        // for a free address fails with pwd_error.
        me().put("pw", "changed1");
        phone.type("et_binding_cell_mob", "me@example.com");
        phone.tap("cdbtn_binding_cell_get_code");
        assertEquals(str(R.string.pwd_error), lastToast());

        // With the backend password back at pass1234, the same address now gets its code, and the
        // typed value is reused.
        me().put("pw", "pass1234");
        phone.tap("cdbtn_binding_cell_get_code");
        phone.type("et_binding_cell_code", phone.backend.codes.get("me@example.com"));
        phone.tap("tv_binding_cell_commit");
        assertEquals(str(R.string.email_change_suc), lastToast());
        assertEquals("me@example.com", text("tv_user_info_email"));
    }
}
