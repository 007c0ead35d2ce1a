/*
 * Opens the web page behind the Mine tab's llayt_mine_center_my_eam row and sends a token_event
 * from the page. The stored token must change to one the backend knows, and the page must be sent
 * that new token.
 */
package com.f1005468593.hxs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.ui.fragment.MyPersonCenterFrgTest;
import com.tools.sharepf.SharedHepler;

import org.junit.Test;

public class TestSuperWebViewUiTest extends JobTest {

    @Test
    public void tokenEventLogsInAgainAndHandsThePageTheNewToken() throws Exception {
        login();
        MyPersonCenterFrgTest.openMine(phone);
        String old = SharedHepler.getString("token", "");
        phone.tap("llayt_mine_center_my_eam");
        phone.h5("token_event", "{}");
        String token = SharedHepler.getString("token", "");
        assertTrue(!token.equals(old) && phone.backend.tokens.containsKey(token));
        TestSuperWebViewUi ui = (TestSuperWebViewUi) phone.top();
        // The first event sent back to the page is token_event with a from_app JSON body carrying
        // the new token.
        assertEquals("token_eventfrom_app {\"token\":\"" + token + "\"}", ui.getSentEvents().get(0));
    }
}
