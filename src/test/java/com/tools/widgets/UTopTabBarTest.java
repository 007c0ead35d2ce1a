/*
 * Checks that UTopTabBar sizes its indicator as the screen width divided by the count of shown
 * tabs, and that hiding a tab sets its view GONE.
 */
package com.tools.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.jiull.server.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UTopTabBarTest {

    @Test
    public void showingAShownTabOrHidingTheLastKeepsTheCountOfShownTabs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UTopTabBar bar = new UTopTabBar(activity);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Tab 0 already shows, so four tabs stay shown: a 1080-pixel-wide screen gives an
        // indicator of 270.
        bar.setChildVisible(0, true);
        assertEquals(width / 4, ((ImageView) bar.findViewById(R.id.iv_top_tab_indicator)).getMinimumWidth());
        bar.setChildVisible(2, false);
        // With tabs 2 and 3 hidden, two remain, so the indicator becomes half the width.
        bar.setChildVisible(3, false);
        assertEquals(View.GONE, bar.findViewById(R.id.tv_top_tab_videotape).getVisibility());
        assertEquals(width / 2, ((ImageView) bar.findViewById(R.id.iv_top_tab_indicator)).getMinimumWidth());
    }
}
