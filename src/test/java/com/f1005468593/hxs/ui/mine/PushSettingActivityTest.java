/*
 * Checks the push settings screen against one user of the simulated backend. openPushSetting takes
 * the first stored user, turns its email channel off, logs in and walks to the screen. The tests
 * flip the SwitchViews and read the user object to see what the app sent. Turning a channel on is
 * sent at once, turning one off waits for a confirm dialog, and a refused request or a language
 * choice is reported by toast.
 */
package com.f1005468593.hxs.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ch.ielse.view.SwitchView;

import com.alibaba.fastjson.JSONObject;
import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.ui.fragment.MyPersonCenterFrgTest;

import org.junit.Test;

public class PushSettingActivityTest extends JobTest {

    private JSONObject user;

    private void openPushSetting() {
        // The user is fetched before login so conf_email can be set to 0 before the screen loads;
        // the tests take it to be the account login() signs in.
        user = phone.backend.users.values().iterator().next();
        user.put("conf_email", 0);
        login();
        MyPersonCenterFrgTest.openMine(phone);
        phone.tap("llayt_mine_center_setting");
        phone.tap("tv_setting_push_set");
    }

    private boolean opened(String id) {
        return ((SwitchView) phone.find(id)).isOpened();
    }

    @Test
    public void switchesShowTheStoredChannelsAndTurnOffOnlyWhenConfirmed() {
        openPushSetting();
        assertTrue(opened("sv_push_setting_sms"));
        assertFalse(opened("sv_push_setting_email"));
        phone.tap("sv_push_setting_email");
        assertEquals(1, user.getIntValue("conf_email"));
        phone.tap("sv_push_setting_sms");
        phone.tap("tv_dialog_confirm_close_notice_cancel");
        assertTrue(opened("sv_push_setting_sms"));
        // After a cancel the switch stays on and conf_sms stays 1, so nothing may be sent before
        // the dialog is confirmed.
        assertEquals(1, user.getIntValue("conf_sms"));
        phone.tap("sv_push_setting_voice");
        phone.tap("tv_dialog_confirm_close_notice_commit");
        assertFalse(opened("sv_push_setting_voice"));
        assertEquals(0, user.getIntValue("conf_voice"));
    }

    @Test
    public void aSwitchTheServerRefusesTurnsBack() {
        openPushSetting();
        // Emptying the backend's tokens makes it refuse the session's update, so the switch must
        // flip back and the failure toast must show.
        phone.backend.tokens.clear();
        phone.tap("sv_push_setting_email");
        assertFalse(opened("sv_push_setting_email"));
        assertEquals(phone.top().getString(R.string.update_user_info_failed), phone.toasts().get(phone.toasts().size() - 1));
    }

    @Test
    public void theLanguagePopupStoresTheNotificationLanguage() {
        openPushSetting();
        phone.tap("tv_push_setting_language");
        // The row del picks English, as the stored lang shows.
        phone.tap("del");
        assertEquals("en", user.getString("lang"));
        assertEquals(phone.top().getString(R.string.rename_success), phone.toasts().get(phone.toasts().size() - 1));
    }
}
