/*
 * Checks the SIM card list: a card's status, period and box, and the empty view, which reloads
 * when tapped. The world's card expires in 25 days.
 */
package com.f1005468593.hxs.ui.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.ui.fragment.pay.PayJobTest;

import org.junit.Test;

import java.time.LocalDate;

public class GprsInfoActivityTest extends PayJobTest {

    @Test
    public void simCardsShowTheirStatusPeriodAndBox() {
        mine("llayt_mine_center_gprs_infor");
        phone.tap("gprs_linear");
        assertEquals("89860000000000000004", text("device_code"));
        assertEquals("56F2080006", text("dev_name"));
        assertEquals(string(R.string.gprs_active), text("device_timeout"));
        assertEquals(string(R.string.gprs_expire) + LocalDate.now().plusDays(25), text("device_warn"));
    }

    @Test
    public void withNoCardTheEmptyViewRetries() {
        JSONArray sims = phone.backend.world.getJSONArray("sims");
        // A clone keeps the cards, so they can be put back after the list is emptied.
        JSONArray all = (JSONArray) sims.clone();
        sims.clear();
        mine("llayt_mine_center_gprs_infor");
        phone.tap("gprs_linear");
        assertEquals(View.VISIBLE, shown(R.id.gprs_empty_layout));
        sims.addAll(all);
        // Tapping the empty view reloads the list and shows the restored card.
        phone.tap("gprs_empty_layout");
        assertEquals("89860000000000000004", text("device_code"));
    }
}
