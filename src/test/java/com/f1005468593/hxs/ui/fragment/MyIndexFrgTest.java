/*
 * Tests the home tab: its device counters, background and tip follow the states of the boxes the
 * account owns, and its picture pager has one dot per page. own writes box records into the
 * backend before login. assertLook checks the three counters, the background resource and the tip
 * together.
 */
package com.f1005468593.hxs.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.R;

import host.Phone;

import org.junit.Test;

import java.util.Iterator;

public class MyIndexFrgTest extends JobTest {

    /** Binds world.json's device boxId to account 13800000001, as adding it in the app does. */
    public static void own(Phone phone, String boxId) {
        JSONObject user = null;
        for (JSONObject u : phone.backend.users.values()) {
            // Finds the account with mobile 13800000001 and the box's world.json entry. If either
            // is missing, the put below throws NullPointerException.
            if ("13800000001".equals(u.getString("mob"))) user = u;
        }
        JSONObject device = null;
        for (Object d : phone.backend.world.getJSONArray("devices")) {
            if (boxId.equals(((JSONObject) d).getString("box_id"))) device = (JSONObject) d;
        }
        // The box is owned by that user, named after its model in the user's names map, shared
        // with nobody and marked configured.
        phone.backend.boxes.put(boxId, new JSONObject().fluentPut("box_id", boxId).fluentPut("owner", user.getString("id"))
                .fluentPut("protocol", device.getString("protocol")).fluentPut("model", device.getString("model"))
                .fluentPut("names", new JSONObject().fluentPut(user.getString("id"), device.getString("model")))
                .fluentPut("shares", new JSONArray()).fluentPut("configured", true));
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private void assertLook(String warn, String offline, int background, int tip) {
        // Concatenates the three counters, so "112" means 1 in index_dev_warn, 1 in index_dev_con
        // and 2 in index_dev_nor. The last counter is 2 in every call.
        assertEquals(warn + offline + "2", text("index_dev_warn") + text("index_dev_con") + text("index_dev_nor"));
        // The shadow gives the drawable resource id the background was created from.
        assertEquals(background, shadowOf(phone.find("index_bg").getBackground()).getCreatedFromResId());
        assertEquals(phone.top().getString(tip), text("index_text_tip"));
    }

    /** Home → Devices → Me → Home: the ViewPager drops the home page's view on the way. */
    private void switchTabsAndBack() {
        phone.tap("rb_device");
        phone.tap("rb_my");
        phone.back();
        phone.tap("rb_home");
    }

    @Test
    public void countsByStateColourTheHome() {
        own(phone, "58J2080012");
        own(phone, "51C2080003");
        login();
        assertLook("1", "1", R.drawable.home_bg_abnormal, R.string.frag_index_tip_warn);
        switchTabsAndBack();
        // The counts and look survive the home view being dropped and rebuilt.
        assertLook("1", "1", R.drawable.home_bg_abnormal, R.string.frag_index_tip_warn);
        phone.backend.boxes.remove("58J2080012");
        phone.pull("refresh_view", false);
        // With 58J2080012 gone and a pull, "012" switches the home to home_bg_warn and index_yc.
        // Once 51C2080003 is gone too, "002" gives the normal background and tip.
        assertLook("0", "1", R.drawable.home_bg_warn, R.string.index_yc);
        phone.backend.boxes.remove("51C2080003");
        phone.waitSeconds(1);
        phone.pull("refresh_view", false);
        assertLook("0", "0", R.drawable.home_bg_normal, R.string.index_nor);
    }

    @Test
    public void aFailingPictureListIsNotAskedForAgainAtOnce() {
        int[] asked = {0};
        // The picture list throws on every iteration and counts the attempts, so a login that kept
        // asking at once would reach 5 or more.
        phone.backend.world.put("index_pictures", new JSONArray() {
            @Override
            public Iterator<Object> iterator() {
                asked[0]++;
                throw new IllegalStateException("no pictures");
            }
        });
        login();
        assertTrue(String.valueOf(asked[0]), asked[0] < 5);
    }

    @Test
    public void theHomePicturesShowWithADotEach() {
        login();
        switchTabsAndBack();
        assertEquals(3, ((ViewPager) phone.find("index_viewpager")).getAdapter().getCount());
        assertEquals(3, ((ViewGroup) phone.find("index_points")).getChildCount());
    }
}
