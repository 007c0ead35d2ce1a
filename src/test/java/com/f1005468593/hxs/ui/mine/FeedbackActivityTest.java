/*
 * Checks the feedback screen: adding up to three pictures from the camera and the album, uploading
 * them with the text, and the length limits on the text. Each picture source asks for its own
 * permission on first use. The album picture is written to the pictures folder before it is
 * picked. Sent feedback is read from the backend's feedback list, whose parts map each picture
 * name to the size received.
 */
package com.f1005468593.hxs.ui.mine;

import static com.f1005468593.hxs.ui.activity.U147ConfUITest.until;
import static com.f1005468593.hxs.ui.fragment.pay.PayUITest.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.ui.activity.TestSuperWebViewUi;
import com.f1005468593.hxs.ui.fragment.MyPersonCenterFrgTest;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

public class FeedbackActivityTest extends JobTest {

    private String lastToast() {
        return phone.toasts().get(phone.toasts().size() - 1);
    }

    @Test
    public void feedbackWithACameraPhotoAndAlbumPhotosIsUploaded() throws Exception {
        login();
        MyPersonCenterFrgTest.openMine(phone);
        phone.tap("llayt_mine_center_feedback");
        // The help page sending event_showFeedBack opens the feedback screen.
        phone.h5("event_showFeedBack", "{}");
        phone.type("et_feedback_input_question", "The box goes offline every night.");
        phone.tap("iv_item_feedback_add_image");
        // del takes a camera photo, which first asks for CAMERA.
        phone.tap("del");
        assertTrue(phone.drain().contains("system: asks for android.permission.CAMERA"));
        phone.command("allow");
        // a picture in the album, newer than the camera's photo
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "box.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the second request of the screen is asked too
        phone.tap("iv_item_feedback_add_image");
        // del_f picks from the album, which asks for storage access.
        phone.tap("del_f");
        assertTrue(phone.drain().contains("system: asks for android.permission.WRITE_EXTERNAL_STORAGE"));
        phone.command("allow");
        // Two pictures now: the camera photo, then the album picture.
        assertEquals("2/3", ((TextView) phone.find("tv_feedback_image_count")).getText().toString());
        RecyclerView grid = (RecyclerView) phone.find("rv_feedback_images");
        // Both thumbnails must be decoded before the next pick.
        until(phone, () -> loaded((ImageView) grid.getChildAt(0).findViewById(R.id.iv_item_feedback_image))
                && loaded((ImageView) grid.getChildAt(1).findViewById(R.id.iv_item_feedback_image)));
        phone.tap("iv_item_feedback_add_image");
        // This third pick reaches the limit of 3.
        phone.tap("del_f");
        assertEquals("3/3", ((TextView) phone.find("tv_feedback_image_count")).getText().toString());
        phone.tap("btn_feedback_commit");
        assertEquals(phone.top().getString(R.string.faq_commit_success), lastToast());
        assertTrue(phone.top() instanceof TestSuperWebViewUi);
        JSONObject sent = phone.backend.feedback.get(0);
        assertEquals("The box goes offline every night.", sent.getString("content"));
        assertEquals("[pic1, pic2, pic3]", sent.getJSONObject("parts").keySet().toString());
        // pic2 is the album picture, since the camera photo was added first.
        assertEquals(new File(dir, "box.png").length(), sent.getJSONObject("parts").getLongValue("pic2"));
    }

    @Test
    public void aDeniedCameraAddsNoPhoto() {
        phone.open("FeedbackActivity");
        phone.tap("iv_item_feedback_add_image");
        phone.tap("del");
        phone.permit(false);
        assertEquals("0/3", ((TextView) phone.find("tv_feedback_image_count")).getText().toString());
    }

    @Test
    public void textOutsideTenToTwoHundredCharactersIsRefused() {
        phone.open("FeedbackActivity");
        int[] messages = {R.string.device_data_null, R.string.feedback_text_len_error, R.string.feedback_text_len_exceed};
        // The empty, the 9-character and the 201-character texts are each refused with their own
        // message.
        String[] texts = {"", "too short", new String(new char[201]).replace('\0', 'a')};
        for (int i = 0; i < 3; i++) {
            phone.type("et_feedback_input_question", texts[i]);
            phone.tap("btn_feedback_commit");
            assertEquals(phone.top().getString(messages[i]), lastToast());
        }
        assertTrue(phone.top() instanceof FeedbackActivity);
        // No feedback reaches the backend.
        assertTrue(phone.backend.feedback.isEmpty());
    }
}
