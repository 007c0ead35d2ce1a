/*
 * Tests the playback tab. pickDay opens device-list row 0, taps the playback tab and the date row,
 * then types a date into the picker and checks that the row shows it. Dates are taken relative to
 * today, one and two days back, and for each day the list is expected to hold two recordings, the
 * second of which is 4:30 long. Play state is read from the resource id of the play button's
 * background, as in the live-video tests.
 */
package com.f1005468593.hxs.ui.video.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.ui.video.CameraJobTest;

import org.junit.Test;

import java.time.LocalDate;

public class EZVideotapeFragmentTest extends CameraJobTest {

    /** Opens the Ezviz camera's playback page on the given day. */
    private void pickDay(LocalDate day) {
        openCamera(0);
        phone.tap("tv_top_tab_videotape");
        phone.tap("llayt_ezvideotape_select_date");
        // only OK closes the picker: the row stays disabled until a date is chosen
        phone.back();
        // The day goes into the picker as the ISO yyyy-MM-dd text from LocalDate.toString, and the
        // same text is expected back in the date row.
        phone.type("dp_select_date", day.toString());
        phone.tap("btn_select_date_ok");
        assertEquals(day.toString(), text("tv_ezvideotape_select_date"));
    }

    private int background(String id) {
        return shadowOf(phone.find(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void aDaysRecordingsAreListedAndPlayBack() {
        pickDay(LocalDate.now().minusDays(1));
        until(() -> rows("rv_ezvideotape_list") == 2);
        String screen = phone.screen();
        // Each recording is expected on screen with its row index in brackets and its start time.
        assertTrue(screen, screen.contains("[0] 00:00") && screen.contains("[1] 00:02"));
        phone.row("rv_ezvideotape_list", 1);
        until(() -> text("tv_videotape_total_time").equals("04:30"));
        // Selecting a record starts it, so the button shows the stop selector.
        assertEquals(R.drawable.play_stop_selector, background("ibtn_ezvideotape_play"));
        // a touch in the middle of the seek bar seeks half-way into the 4:30 record
        phone.tap("sbar_videotape_duration");
        // Half of 4:30 is 270 / 2 = 135 seconds, which is 02:15, so any 02:1x time passes and a
        // little rounding of the touch is allowed.
        assertTrue(text("tv_videotape_speed_time"), text("tv_videotape_speed_time").startsWith("02:1"));
        phone.tap("ibtn_ezvideotape_play");
        // A tap while playing stops playback, and the button switches to the play selector.
        assertEquals(R.drawable.play_play_selector, background("ibtn_ezvideotape_play"));
    }

    @Test
    public void playAfterAnotherDayIsChosenStartsPlaying() {
        pickDay(LocalDate.now().minusDays(1));
        until(() -> rows("rv_ezvideotape_list") == 2);
        phone.row("rv_ezvideotape_list", 1);
        until(() -> text("tv_videotape_total_time").equals("04:30"));
        phone.tap("llayt_ezvideotape_select_date");
        phone.type("dp_select_date", LocalDate.now().minusDays(2).toString());
        // Changing the day while a record is open must still let play start again once the new
        // list has loaded.
        phone.tap("btn_select_date_ok");
        until(() -> rows("rv_ezvideotape_list") == 2);
        phone.tap("ibtn_ezvideotape_play");
        assertEquals(R.drawable.play_stop_selector, background("ibtn_ezvideotape_play"));
    }
}
