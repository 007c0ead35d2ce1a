/*
 * Runtime permission helpers: checkPermission asks ActivityCompat whether a permission is granted,
 * and requestPermission builds on it. It reports success at once, or, when the permission is not
 * granted, starts the system request or falls back to a toast from showPermissionTost. All methods
 * are static and no state is shared.
 */
package com.tools.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.jiull.server.R;
import com.tools.log.LogUtil;
import com.tools.viewUtil.PromptUtil;

public class PermissionUtil {

    public static final String PERMISSION_CAMERA = "android.permission.CAMERA";
    public static final String PERMISSION_GET_ACCOUNTS = "android.permission.GET_ACCOUNTS";
    public static final String PERMISSION_READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    public static final String PERMISSION_CALL_PHONE = "android.permission.CALL_PHONE";

    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String PERMISSION_READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";

    public static final String PERMISSION_ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    public static final String PERMISSION_ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    public static final String PERMISSION_RECORD_AUDIO = "android.permission.RECORD_AUDIO";

    private static final String TAG = PermissionUtil.class.getSimpleName();

    /**
     * True from API 23 on, where dangerous permissions are granted at runtime rather than at
     * install.
     */
    public static boolean isAndroidM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean checkPermission(Context context, String checkPermission) {
        boolean flag = false;
        // A RuntimeException from the check is logged and treated as not granted, so callers only
        // ever see true or false.
        try {
            int permission = ActivityCompat.checkSelfPermission(context, checkPermission);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                flag = true;
            }
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "", e);
        }
        return flag;
    }

    /**
     * Returns true only if the permission is already granted. Otherwise it returns false at once,
     * and any system request runs asynchronously, with its result delivered to the Activity's
     * onRequestPermissionsResult under permissionCode rather than here.
     */
    public static boolean requestPermission(Context context, String permission, int permissionCode) {
        boolean flag = false;
        if (context == null) {
            return flag;
        }
        if (checkPermission(context, permission)) {
            flag = true;
        } else {
            // From API 23 the context is cast to Activity, so on this path it must be one.
            if (isAndroidM()) {
                // The rationale flag is set after an earlier denial; then only the toast is shown
                // and no new request is made.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                    showPermissionTost(context, permission);
                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, permissionCode);
                }
            } else {
                showPermissionTost(context, permission);
            }
        }
        return flag;
    }

    /**
     * Both storage permissions share one prompt, as do both location and both phone permissions,
     * and unlisted names keep prompt_default. A null name throws from the String switch.
     */
    public static void showPermissionTost(Context context, String permission) {
        int promptId = R.string.prompt_default;
        switch (permission) {
            case PERMISSION_READ_PHONE_STATE:
                promptId = R.string.prompt_phone;
                break;
            case PERMISSION_CAMERA:
                promptId = R.string.prompt_camera;
                break;
            case PERMISSION_GET_ACCOUNTS:
                promptId = R.string.prompt_account;
                break;
            case PERMISSION_WRITE_EXTERNAL_STORAGE:
                promptId = R.string.prompt_file;
                break;
            case PERMISSION_READ_EXTERNAL_STORAGE:
                promptId = R.string.prompt_file;
                break;
            case PERMISSION_ACCESS_COARSE_LOCATION:
                promptId = R.string.prompt_location;
                break;
            case PERMISSION_RECORD_AUDIO:
                promptId = R.string.prompt_audio;
                break;
            case PERMISSION_CALL_PHONE:
                promptId = R.string.prompt_phone;
                break;
            case PERMISSION_ACCESS_FINE_LOCATION:
                promptId = R.string.prompt_location;
                break;
        }
        PromptUtil.showToastLongId(context, promptId);
    }

}
