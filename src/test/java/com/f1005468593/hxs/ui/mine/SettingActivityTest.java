/*
 * Covers the app language choice in settings. chooseLanguage opens the language popup from the
 * mine tab and taps a row: "rename" picks Chinese and "del" picks English, as the asserted titles
 * and the stored languageKey show. The tests check that settings comes back in the new language
 * with MainActivity beneath it. They also check that the terms block on the mine tab shows only
 * while Chinese is chosen.
 */
package com.f1005468593.hxs.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.MainActivity;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.ui.fragment.MyPersonCenterFrgTest;
import com.tools.sharepf.SharedHepler;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class SettingActivityTest extends JobTest {

    private void chooseLanguage(String row) {
        phone.tap("llayt_mine_center_setting");
        phone.tap("tv_setting_language");
        phone.tap(row);
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void chineseRestartsTheAppAtMainThenSettingsInChinese() {
        login();
        MyPersonCenterFrgTest.openMine(phone);
        // With no Config qualifier the phone runs in English, so the tab reads Me before the
        // switch.
        assertEquals("Me", text("rb_my"));
        chooseLanguage("rename");
        assertTrue(phone.top() instanceof SettingActivity);
        assertEquals("设置", text("toolbar_title"));
        assertEquals("zh", SharedHepler.getString("languageKey", ""));
        // Back reaches a MainActivity that is already in Chinese, so the screens beneath settings
        // were rebuilt as well.
        phone.back();
        assertTrue(phone.top() instanceof MainActivity);
        assertEquals("我的", text("rb_my"));
    }

    @Test
    public void theTermsBlockShowsOnlyWhileChineseIsChosen() {
        login();
        MyPersonCenterFrgTest.openMine(phone);
        // Before any choice is stored the block is visible even on this English phone; only an
        // explicit English choice hides it.
        assertEquals(View.VISIBLE, phone.find("llayt_mine_center_terms_all").getVisibility());
        chooseLanguage("del");
        assertEquals("Settings", text("toolbar_title"));
        phone.back();
        MyPersonCenterFrgTest.openMine(phone);
        assertEquals(View.GONE, phone.top().findViewById(R.id.llayt_mine_center_terms_all).getVisibility());
    }

    @Test
    @Config(qualifiers = "zh")
    public void aChinesePhoneGoesBackToChineseAfterEnglish() {
        login();
        MyPersonCenterFrgTest.openMine(phone);
        chooseLanguage("del");
        assertEquals("Settings", text("toolbar_title"));
        phone.tap("tv_setting_language");
        phone.tap("rename");
        assertEquals("设置", text("toolbar_title"));
        assertEquals("zh", SharedHepler.getString("languageKey", ""));
    }
}
