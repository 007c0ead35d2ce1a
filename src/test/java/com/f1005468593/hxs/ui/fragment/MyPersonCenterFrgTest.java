/*
 * Drives the mine tab of the logged-in app through the shared phone and backend: its H5 rows, its
 * badges, logging out, and the prompt to complete the profile. openMine is also used by other test
 * classes to reach the tab. Because the world's account starts with an incomplete profile, the tab
 * first sends the user to the profile page, and openMine or the test must close it before tapping
 * rows. Expected URLs are built from the backend's port, and sent H5 events are parsed after their
 * "AndroidEvent" prefix is removed.
 */
package com.f1005468593.hxs.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.ui.activity.LanuchActivity;
import com.f1005468593.hxs.ui.activity.LoginUI;
import com.f1005468593.hxs.ui.activity.TestSuperWebViewUi;
import com.tools.sharepf.SharedHepler;
import com.uzmap.pkg.openapi.ExternalActivity;

import host.Phone;
import org.junit.Test;

public class MyPersonCenterFrgTest extends JobTest {

    /** Opens the mine tab and closes the complete-profile page that the world's account is sent to. */
    public static void openMine(Phone phone) {
        phone.tap("rb_my");
        // Confirming the prompt opens the profile page, and back returns to the mine tab, where
        // rows can then be tapped.
        phone.tap("tv_dialog_confirm_commit");
        phone.back();
    }

    /**
     * Taps a row, reads the URL the opened ExternalActivity loaded, and goes back to the mine tab,
     * so calls can follow one another.
     */
    private String page(String row) {
        phone.tap(row);
        String url = ((ExternalActivity) phone.top()).getLoadedUrl();
        phone.back();
        return url;
    }

    @Test
    public void helpAndHandbookOpenTheH5PagesNamedByTheProfile() {
        login();
        openMine(phone);
        // The pages come from the local backend, so the expected URLs carry its port.
        String host = "http://127.0.0.1:" + phone.backend.port();
        assertEquals(host + "/pages/cms", page("llayt_mine_center_feedback"));
        assertEquals(host + "/pages/handbook", page("llayt_mine_center_handbook"));
    }

    @Test
    public void termsContactAndAboutOpenTheProfileTermsInOrder() {
        login();
        openMine(phone);
        String host = "http://127.0.0.1:" + phone.backend.port();
        String[] rows = {"llayt_mine_center_terms", "llayt_mine_center_contact_us", "llayt_mine_center_about_us"};
        String[] pages = {"/pages/terms", "/pages/contact", "/pages/about"};
        // rows[i] and pages[i] pair by index. Each page is checked in its WebView and closed
        // before the next row is tapped.
        for (int i = 0; i < 3; i++) {
            phone.tap(rows[i]);
            assertEquals(host + pages[i], ((WebView) phone.find("wv_web_show")).getUrl());
            phone.back();
        }
    }

    @Test
    public void workRowsOpenTheH5ModulesWithTheSession() {
        login();
        openMine(phone);
        // For this account the backup row is hidden.
        assertEquals(View.GONE,
                phone.top().findViewById(R.id.llayt_mine_center_my_backup).getVisibility());
        // Each entry holds the row's view id, the page path under the H5 host, and the module id
        // that the page must receive.
        String[][] rows = {{"llayt_mine_center_my_eam", "minecenter/center.html", "asset_manger"},
                {"llayt_mine_center_check_task", "patrol/patrol.html", "patrol_task"},
                {"llayt_mine_center_check_record", "patrol/patrol.html", "patrol_record_s"},
                {"llayt_mine_center_work_order", "patrol/patrol.html", "patrol_work_order"}};
        for (String[] row : rows) {
            phone.tap(row[0]);
            TestSuperWebViewUi ui = (TestSuperWebViewUi) phone.top();
            assertEquals("https://h5.service.example/" + row[1], ui.getLoadedUrl());
            // The page registering its listener leads the app to send its event. The 0.2 seconds
            // of waiting lets that event arrive before it is read.
            ui.callFromHtml5("api", "addEventListener");
            phone.waitSeconds(0.2);
            // Sent events are the text "AndroidEvent" followed by JSON, so the prefix is cut off
            // before parsing.
            JSONObject h5 = JSONObject.parseObject(ui.getSentEvents().get(0).substring("AndroidEvent".length()));
            assertEquals(row[2], h5.getString("modularIder"));
            // The session token passed to the page must be one that the backend issued.
            assertTrue(phone.backend.tokens.containsKey(h5.getString("token")));
            phone.back();
        }
    }

    @Test
    public void badgesCountWaitingTasksAndOrdersAndHideAtZero() {
        // With the first work order done, no order is waiting, so its badge hides, while the one
        // waiting patrol task shows a badge of 1.
        phone.backend.world.getJSONObject("patrol").getJSONArray("work_orders").getJSONObject(0).put("state", "done");
        login();
        openMine(phone);
        assertEquals("1", ((TextView) phone.find("check_task_num")).getText().toString());
        assertEquals(View.GONE, phone.top().findViewById(R.id.work_order_num).getVisibility());
    }

    @Test
    public void logOutClearsTheTokenAndLeavesOnlyTheLoginScreen() {
        login();
        openMine(phone);
        // right_btn starts the log-out, and the dialog's confirm carries it out.
        phone.tap("right_btn");
        phone.tap("tv_dialog_confirm_commit");
        assertTrue(phone.top() instanceof LoginUI);
        assertEquals("", SharedHepler.getString("token", ""));
        // Back from the login screen reaches the launch screen, so no other screen remains between
        // them.
        phone.back();
        assertTrue(phone.top() instanceof LanuchActivity);
    }

    @Test
    public void anIncompleteProfileIsPromptedUntilCompleteAndOpensTheProfilePage() {
        login();
        phone.tap("rb_my");
        phone.tap("tv_dialog_confirm_commit");
        TestSuperWebViewUi ui = (TestSuperWebViewUi) phone.top();
        assertEquals("https://h5.service.example/minecenter/center.html", ui.getLoadedUrl());
        ui.callFromHtml5("api", "addEventListener");
        phone.waitSeconds(0.2);
        // The profile page is opened with the complete_info module, not one of the work modules.
        assertEquals("complete_info", JSONObject.parseObject(ui.getSentEvents().get(0).substring("AndroidEvent".length())).getString("modularIder"));

        phone.back();
        // Giving the user a corp completes the profile. Switching to home and back reloads the
        // tab, which then shows no prompt.
        phone.backend.users.get(SharedHepler.getString("userId", "")).put("corp", "ACME");
        phone.tap("rb_home");
        phone.tap("rb_my");
        assertFalse(phone.screen().contains(phone.top().getString(R.string.compele_infor_tip)));
    }
}
