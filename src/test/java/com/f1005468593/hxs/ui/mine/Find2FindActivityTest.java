/*
 * Checks that the menu behind the mine tab's GPRS row opens the SIM card list and the U147 unit
 * list.
 */
package com.f1005468593.hxs.ui.mine;

import static org.junit.Assert.assertTrue;

import com.f1005468593.hxs.JobTest;

import org.junit.Test;

public class Find2FindActivityTest extends JobTest {

    @Test
    public void theMenuOpensTheSimCardsAndTheU147Units() {
        login();
        // Dismisses the dialog shown after login.
        phone.tap("dialog_negative_btn");
        phone.tap("rb_my");
        phone.back();
        phone.tap("llayt_mine_center_gprs_infor");
        phone.tap("gprs_linear");
        assertTrue(phone.top() instanceof GprsInfoActivity);
        phone.back();
        phone.tap("u147_linear");
        assertTrue(phone.top() instanceof U147Activity);
    }
}
