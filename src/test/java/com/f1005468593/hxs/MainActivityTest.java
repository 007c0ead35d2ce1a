/*
 * Checks the main screen after login: each bottom tab switches the pager and marks its button, and
 * leaving the app takes two presses of back.
 */
package com.f1005468593.hxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import org.junit.Test;

public class MainActivityTest extends JobTest {

    @Test
    public void eachTabShowsItsPage() {
        login();
        // Pairs of tab button and a view expected on its page; home is tapped last, so every tap
        // moves the pager off the page before it.
        String[][] tabs = {{"rb_device", "device_toolbar"}, {"rb_my", "tv_mine_center_version_num"}, {"rb_home", "index_toolbar"}};
        int[] pages = {1, 2, 0};
        for (int i = 0; i < tabs.length; i++) {
            phone.tap(tabs[i][0]);
            assertEquals(pages[i], ((ViewPager) phone.find("viewpage")).getCurrentItem());
            assertTrue(phone.find(tabs[i][0]).isSelected());
            phone.find(tabs[i][1]);
        }
    }

    @Test
    public void backTwiceGoesToTheLauncher() {
        login();
        phone.tap("dialog_negative_btn");
        // Drained before the first back so the checks below see only output caused by the back
        // presses.
        phone.drain();
        phone.back();
        // The first press only shows the again_try_exit toast; the second sends the launcher
        // intent.
        assertFalse(phone.drain().contains("android.intent.action.MAIN"));
        assertEquals(phone.top().getString(R.string.again_try_exit), phone.toasts().get(phone.toasts().size() - 1));
        phone.back();
        assertTrue(phone.drain().contains("system: android.intent.action.MAIN"));
    }
}
