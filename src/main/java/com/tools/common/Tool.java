/*
 * Provides Android helpers that read the app's version name, pick a storage directory, and open
 * the screen for a device or message bean. skipHtml5 accepts a MyDeviceBean or a MsgBean. A device
 * bean with status 0 goes through skipConfUI to one of the configuration activities. Other device
 * beans, and every message bean, are packed into an H5Bean, turned into JSON and sent with the
 * bean's URL to TestSuperWebViewUi. Language, user id and token are read from SharedHepler, so
 * they must be stored before skipHtml5 runs, and a body of any other type starts nothing.
 */
package com.tools.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import com.f1005468593.hxs.model.H5Bean;
import com.f1005468593.hxs.model.responseModel.MsgBean;
import com.f1005468593.hxs.model.responseModel.MyDeviceBean;
import com.f1005468593.hxs.ui.activity.ConfBatteryUI;
import com.f1005468593.hxs.ui.activity.ConfScanf;
import com.f1005468593.hxs.ui.activity.ConfUI;
import com.f1005468593.hxs.ui.activity.ConfUINum;
import com.f1005468593.hxs.ui.activity.TestSuperWebViewUi;
import com.tools.json.JsonUtil;
import com.tools.log.LogUtil;
import com.tools.sharepf.SharedHepler;

import java.io.File;

/**
 * common method
 */
public class Tool {

    private static final String TAG = Tool.class.getSimpleName();

    /**
     * get the version name of the program
     *
     * @param context context
     * @return Program version name
     */
    public static String getVersionCode(Context context) {
        // This fallback name is returned when the package lookup throws.
        String version = "1.0.0";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);

            version = info.versionName;

        } catch (Exception e) {

            // The exception is logged and not rethrown, so the method never fails because of the
            // lookup.
            LogUtil.e(TAG, "", e);

        }
        return version;
    }

    public static String getFilePath(Context context) {
        String dir = "";
        // The order of preference is the root of mounted external storage, then on KitKat and
        // later the app's first external Downloads directory, then the internal files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                File extDownloadDir = context.getExternalFilesDirs(
                        Environment.DIRECTORY_DOWNLOADS)[0];
                // getExternalFilesDirs can hold a null entry when that storage is unavailable, and
                // in that case the internal files directory is used.
                if (extDownloadDir == null) {
                    extDownloadDir = context.getFilesDir();
                }
                // The result of mkdirs is not checked, so the path is returned even if the
                // directory could not be created.
                if (!extDownloadDir.exists()) {
                    extDownloadDir.mkdirs();
                }
                dir = extDownloadDir.getAbsolutePath();
            } else {
                dir = context.getFilesDir().getAbsolutePath();
            }
        }
        return dir;
    }

    //跳转H5
    public static void skipHtml5(Context context, Object body) {
        Intent intent;
        // These are the configuration screen codes. No constant has the value 2, so a conf_method
        // of "2" maps to "dialogUI", then to CONF_NONE, and no activity is started.
        final int CONF_NONE = -1;
        final int CONF_NUMBER = 0;
        final int CONF_SCANF = 1;
        final int CONF_BATTERY = 3;

        // These device type indices are used only to decide whether the "back" extra is set.
        final int POWERING = 2;
        final int SENRY = 1;
        final int UPS_SP = 3;
        final int CHAMPION = 4;
        final int SUPERGUN = 0;
        if (body instanceof MyDeviceBean) {
            MyDeviceBean bean = (MyDeviceBean) body;
            int status = bean.getStatus();
            String method = bean.getConf_method();
            boolean neednum = bean.isNeed_conf();
            if (status == 0/*0，说明要去配网*/) {
                if (neednum) {
                    // The configuration code is mapped in two steps, first to a name and then to a
                    // state. For example "1" becomes "scantf", then CONF_SCANF, which opens
                    // ConfScanf with the box id and the maximum configuration number. Codes
                    // outside 0 to 3 become "other" and start nothing.
                    switch (method) {
                        case "0":
                            method = "number";
                            break;
                        case "1":
                            method = "scantf";
                            break;
                        case "2":
                            method = "dialogUI";
                            break;
                        case "3":
                            method = "batteryUI";
                            break;
                        default:
                            method = "other";
                            break;
                    }

                    int state;

                    switch (method) {
                        case "number":
                            state = CONF_NUMBER;
                            break;
                        case "scantf":

                            state = CONF_SCANF;
                            break;
                        case "batteryUI":
                            state = CONF_BATTERY;
                            break;
                        default:
                            state = CONF_NONE;
                            break;
                    }


                    switch (state) {
                        case CONF_NUMBER:

                            skipConfUI(context,
                                    ConfUINum.class,
                                    bean.getBox_id(),
                                    bean.getConf_max_num());
                            break;
                        case CONF_SCANF:
                            skipConfUI(context,
                                    ConfScanf.class,
                                    bean.getBox_id(),
                                    bean.getConf_max_num());
                            break;
                        case CONF_BATTERY:
                            skipConfUI(context,
                                    ConfBatteryUI.class,
                                    bean.getBox_id(),
                                    bean.getConf_max_num());
                            break;
                        default:
                            break;
                    }
                } else {
                    // When no number is needed, ConfUI opens whatever the conf_method value is.
                    skipConfUI(context,
                            ConfUI.class,
                            bean.getBox_id(),
                            bean.getConf_max_num());
                }
            } else {
                // The page parameters use the stored language, which defaults to "zh", and the
                // stored user id and token, which default to "" when missing. Agent, host and
                // brand id are fixed values.
                H5Bean h5Bean = new H5Bean();
                h5Bean.setBox_id(bean.getBox_id());
                h5Bean.setAgent("1");
                h5Bean.setApphostname("https://api.vendor.example");
                h5Bean.setBrandid("528");
                h5Bean.setDevtype(bean.getDevtype());
                h5Bean.setName(bean.getName());
                h5Bean.setLanguage(SharedHepler.getString("languageKey", "zh"));
                h5Bean.setUserid(SharedHepler.getString("userId", ""));
                h5Bean.setToken(SharedHepler.getString("token", ""));


                String h5param = JsonUtil.obj2Json(h5Bean);
                intent = new Intent(context, TestSuperWebViewUi.class);
                intent.putExtra("startUrl", bean.getUrl());
                intent.putExtra("fileNames", bean.getName());
                intent.putExtra("h5", h5param);
                String des = bean.getDevtype();
                int index;
                // For example, devtype "ups" maps to POWERING (2), which adds the "back" extra.
                // Any type not listed maps to -1 and the intent goes out without it.
                switch (des) {
                    case "motor":
                        index = SUPERGUN;
                        break;
                    case "senry":
                        index = SENRY;
                        break;
                    case "ups":
                        index = POWERING;
                        break;
                    case "ups_sp":
                        index = UPS_SP;
                        break;
                    case "champion":
                        index = CHAMPION;
                        break;
                    default:
                        index = -1;
                        break;
                }
                // known device types get a back button
                switch (index) {
                    case SENRY:
                    case POWERING:

                    case CHAMPION:
                    case UPS_SP:
                    case SUPERGUN:
                        intent.putExtra("back", "back");
                        break;
                    default:
                        break;
                }

                context.startActivity(intent);
            }
        } else if (body instanceof MsgBean) {
            // Message beans skip the status and configuration checks and never receive the "back"
            // extra. Otherwise they fill H5Bean the same way as device beans.
            MsgBean bean = (MsgBean) body;
            H5Bean h5Bean = new H5Bean();
            h5Bean.setBox_id(bean.getBox_id());
            h5Bean.setAgent("1");
            h5Bean.setApphostname("https://api.vendor.example");
            h5Bean.setBrandid("528");
            h5Bean.setDevtype(bean.getDevtype());
            h5Bean.setName(bean.getName());
            h5Bean.setLanguage(SharedHepler.getString("languageKey", "zh"));
            h5Bean.setUserid(SharedHepler.getString("userId", ""));
            h5Bean.setToken(SharedHepler.getString("token", ""));
            String h5param = JsonUtil.obj2Json(h5Bean);
            intent = new Intent(context, TestSuperWebViewUi.class);
            intent.putExtra("startUrl", bean.getUrl());

            intent.putExtra("fileNames", bean.getName());
            intent.putExtra("h5", h5param);
            context.startActivity(intent);
        }
    }


    /**
     * The box id is sent under the extra key "data" and the maximum configuration number under
     * "num", so every target activity must read these two keys.
     */
    public static void skipConfUI(Context context, Class<?> cls, String data, int conf) {
        Intent intent = new Intent(context, cls);
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        bundle.putInt("num", conf);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
