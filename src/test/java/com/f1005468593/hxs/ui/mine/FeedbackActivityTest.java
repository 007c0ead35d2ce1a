package com.f1005468593.hxs.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;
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
    public void feedbackWithThreeAlbumPhotosIsUploaded() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "box.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        login();
        MyPersonCenterFrgTest.openMine(phone);
        phone.tap("llayt_mine_center_feedback");
        phone.h5("event_showFeedBack", "{}");
        phone.type("et_feedback_input_question", "The box goes offline every night.");
        phone.tap("iv_item_feedback_add_image");
        phone.tap("del_f");
        phone.command("allow");
        assertEquals("1/3", ((TextView) phone.find("tv_feedback_image_count")).getText().toString());
        for (int i = 0; i < 2; i++) {
            phone.tap("iv_item_feedback_add_image");
            phone.tap("del_f");
        }
        assertEquals("3/3", ((TextView) phone.find("tv_feedback_image_count")).getText().toString());
        phone.tap("btn_feedback_commit");
        assertEquals(phone.top().getString(R.string.faq_commit_success), lastToast());
        assertTrue(phone.top() instanceof TestSuperWebViewUi);
        JSONObject sent = phone.backend.feedback.get(0);
        assertEquals("The box goes offline every night.", sent.getString("content"));
        assertEquals("[pic1, pic2, pic3]", sent.getJSONObject("parts").keySet().toString());
        assertEquals(new File(dir, "box.png").length(), sent.getJSONObject("parts").getLongValue("pic1"));
    }

    @Test
    public void textOutsideTenToTwoHundredCharactersIsRefused() {
        phone.open("FeedbackActivity");
        int[] messages = {R.string.device_data_null, R.string.feedback_text_len_error, R.string.feedback_text_len_exceed};
        String[] texts = {"", "too short", new String(new char[201]).replace('\0', 'a')};
        for (int i = 0; i < 3; i++) {
            phone.type("et_feedback_input_question", texts[i]);
            phone.tap("btn_feedback_commit");
            assertEquals(phone.top().getString(messages[i]), lastToast());
        }
        assertTrue(phone.top() instanceof FeedbackActivity);
        assertTrue(phone.backend.feedback.isEmpty());
    }
}
