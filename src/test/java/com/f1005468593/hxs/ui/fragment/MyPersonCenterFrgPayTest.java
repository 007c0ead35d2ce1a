/*
 * Checks the pay row of the mine tab and its badge for a logged-in account, using PayJobTest's
 * helpers. Each test changes the backend's world before login, so the tab's first load already
 * reads the changed data.
 */
package com.f1005468593.hxs.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.ui.fragment.pay.PayJobTest;

import org.junit.Test;

public class MyPersonCenterFrgPayTest extends PayJobTest {

    @Test
    public void thePayRowCountsTheRenewalsDueWithinAMonth() {
        login();
        phone.tap("rb_my");
        // The badge counts only renewals due within 30 days. Here that is the SIM card alone, so
        // the count is 1.
        assertEquals("1", text("tv_num")); // the SIM card runs out in 25 days, the box in 100
    }

    @Test
    public void thePayRowHidesWhenPayingIsNotOfferedAndTheBadgeWithNothingDue() {
        // With paying not offered and no SIM cards, the row hides, and so does the badge, which
        // has nothing to count.
        phone.backend.world.put("show_pay", 0);
        phone.backend.world.getJSONArray("sims").clear();
        login();
        phone.tap("rb_my");
        assertEquals(View.GONE, shown(R.id.llayt_mine_center_pay_info));
        assertEquals(View.GONE, shown(R.id.tv_num));
    }
}
