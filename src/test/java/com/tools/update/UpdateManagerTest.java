/*
 * Drives the app's update flow through the phone host: each test edits the backend's version
 * record, logs in, and follows the update dialog, the storage permission request, the downloaded
 * APK and the install intent, or checks that one of them does not happen.
 */
package com.tools.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.R;
import com.tools.common.Tool;

import org.junit.Test;

import java.io.File;
import java.util.Scanner;
import java.util.zip.ZipFile;

public class UpdateManagerTest extends JobTest {

    /**
     * Edits to this record before login() change what the start-up check sees; an edit after login
     * changes what the next tap on the version row sees.
     */
    private JSONObject version() {
        return phone.backend.world.getJSONObject("version");
    }

    private String lastToast() {
        // Expects at least one toast; with none, get(-1) fails.
        return phone.toasts().get(phone.toasts().size() - 1);
    }

    @Test
    public void aNewerVersionIsOfferedAtStartDownloadedAndInstalled() throws Exception {
        login();
        assertEquals("1. 修复已知问题\n2. 优化设备列表", ((TextView) phone.find("dialog_content")).getText().toString());
        phone.tap("dialog_positive_btn");
        assertTrue(phone.drain().contains("asks for android.permission.WRITE_EXTERNAL_STORAGE"));
        phone.permit(true);
        // Opening the APK as a zip and reading its version.txt shows the download reached the
        // phone's file path and holds 2.8.2.
        try (ZipFile apk = new ZipFile(new File(Tool.getFilePath(phone.top()), "app-2.8.2.apk"))) {
            assertEquals("2.8.2", new Scanner(apk.getInputStream(apk.getEntry("version.txt"))).nextLine());
        }
        // The install intent names no component, so the host prints it as a system intent with the
        // file's content URI.
        assertTrue(phone.drain().contains("system: android.intent.action.VIEW content://com.f1005468593.hxs.provider/external_files/Download/app-2.8.2.apk\n"));
    }

    @Test
    public void anUpdateSignedWithAnotherKeyIsNotInstalled() {
        version().put("signed_by", "other");
        login();
        phone.tap("dialog_positive_btn");
        phone.permit(true);
        assertTrue(new File(Tool.getFilePath(phone.top()), "app-2.8.2.apk").exists());
        assertFalse(phone.drain().contains("android.intent.action.VIEW"));
    }

    @Test
    public void aForcedUpdateStaysAndARefusedPermissionSaysWhy() {
        version().put("forced", true);
        login();
        // Back on a forced update's dialog must not close it, since its positive button is tapped
        // next.
        phone.back();
        phone.tap("dialog_positive_btn");
        phone.permit(false);
        assertEquals(phone.top().getString(R.string.prompt_file), lastToast());
    }

    @Test
    public void aServerVersionNotOfTheFormXYZOffersNothing() {
        version().put("android_version", "2.8");
        login();
        assertFalse(phone.screen().contains("[dialog]"));
    }

    @Test
    public void theVersionRowChecksByHand() {
        version().put("android_version", "2.8.1");
        login();
        phone.tap("rb_my");
        phone.back();
        // The first tap finds nothing newer and only toasts; once the record says 2.9.0, the same
        // tap opens the update dialog.
        phone.tap("llayt_mine_center_version_num");
        assertEquals(phone.top().getString(R.string.current_version_is_new), lastToast());
        version().put("android_version", "2.9.0");
        phone.tap("llayt_mine_center_version_num");
        assertEquals(phone.top().getString(R.string.update_title), ((TextView) phone.find("dialog_title")).getText().toString());
    }
}
