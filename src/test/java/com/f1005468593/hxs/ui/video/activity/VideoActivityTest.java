/*
 * Checks the live-video screen opened from device-list rows 2 and 3 by reading the list that
 * OnlineService.done() returns. Each entry in that list starts with the HK prefix, and the last
 * entry tells what the screen most recently asked the camera to do. watch clears that list, opens
 * the camera and waits for the video-sent entry before any test presses buttons. The voice tests
 * pair press with phone.permit to answer the microphone permission request.
 */
package com.f1005468593.hxs.ui.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.ui.video.CameraJobTest;

import org.junit.Test;

import java.util.List;

import x1.Studio.Core.OnlineService;

public class VideoActivityTest extends CameraJobTest {

    /**
     * Prefix of every expected entry; it ends with a space, so each entry reads as the prefix
     * followed by the action.
     */
    private static final String HK = "HK01234567890 ";

    /**
     * Throws on an empty list; callers run watch first, which waits until an entry is present.
     */
    private String last() {
        List<String> done = OnlineService.done();
        return done.get(done.size() - 1);
    }

    /** Opens the HK camera and waits for its first video frame, which comes on the camera's own thread. */
    private void watch() {
        // Clearing first keeps entries from an earlier test from satisfying the wait below.
        OnlineService.done().clear();
        openCamera(2);
        until(() -> OnlineService.done().contains(HK + "video sent"));
    }

    @Test
    public void anHKCameraShowsItsLiveVideoAndSound() {
        watch();
        assertEquals("仓库摄像头", text("toolbar_title"));
        assertTrue(OnlineService.done().contains(HK + "sound on"));
    }

    @Test
    public void anOfflineCameraSaysSoAndClosesItsScreen() {
        openCamera(3);
        // An offline camera shows no control arrows, only the offline dialog, whose commit closes
        // the screen.
        assertFalse(phone.screen().contains("iv_video_left"));
        phone.tap("tv_dialog_camera_unline_commit");
        assertFalse(phone.top() instanceof VideoActivity);
    }

    @Test
    public void heldArrowsPanAndTiltTheCamera() {
        watch();
        press("iv_video_left", true);
        assertEquals(HK + "moves left", last());
        press("iv_video_left", false);
        assertEquals(HK + "stops", last());
        press("iv_video_up", true);
        assertEquals(HK + "moves up", last());
    }

    @Test
    public void holdingTheVoiceButtonTalksOnceTheMicrophoneIsAllowed() {
        watch();
        press("iv_video_voice", true);
        // Pressing voice mutes the sound first, before the permission is answered.
        assertEquals(HK + "sound off", last());
        phone.permit(true);
        assertEquals(HK + "talk on", last());
        press("iv_video_voice", false);
        List<String> done = OnlineService.done();
        // Releasing the button logs talk off and then sound on, so talk off is second to last.
        assertEquals(HK + "talk off", done.get(done.size() - 2));
        assertEquals(HK + "sound on", last());
    }

    @Test
    public void aRefusedMicrophoneSaysSo() {
        watch();
        press("iv_video_voice", true);
        phone.permit(false);
        assertTrue(phone.toasts().contains(string(R.string.prompt_audio)));
        // With the permission refused, the sound stays off and no talk entry follows it.
        assertEquals(HK + "sound off", last());
    }
}
