/*
 * Checks that stopping a CountDownButton two seconds into a countdown of 60 clears its text, makes
 * it clickable again and calls the end callback exactly once.
 */
package com.tools.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CountDownButtonTest {

    @Test
    public void stoppingARunningCountdownRestoresTheButtonAndEndsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountDownButton button = new CountDownButton(activity, null);
        AtomicInteger ends = new AtomicInteger();
        button.setCallback(ends::incrementAndGet);
        button.setCountdown(60);
        // Advances the main looper's clock two seconds so the countdown is mid-run when stop() is
        // called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        button.stop();
        // Runs whatever stop() posted before the asserts; a second end call would leave ends at 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", button.getText().toString());
        assertTrue(button.isClickable());
        assertEquals(1, ends.get());
    }
}
