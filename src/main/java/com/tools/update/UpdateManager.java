/*
 * Checks a server-announced version against the installed one and, if newer, leads the user
 * through download and install. checkUpdateVersion validates input and saves url, force flag, file
 * name and message in the lazily created singleton, and showUpdateDialog reads them. Its positive
 * button reaches downLoadApk once storage permission is held. The finished file is installed only
 * when its signers match the running app's, and a later check overwrites an earlier one's state.
 */
package com.tools.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.jiull.server.R;
import com.tools.common.RegularUtil;
import com.tools.common.StringUtil;
import com.tools.common.Tool;
import com.tools.net.download.DownloadListener;
import com.tools.net.download.DownloadManager;
import com.tools.permission.PermissionUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.viewUtil.UiUtil;
import com.tools.widgets.MyDialogListener;
import com.tools.widgets.numberProgressBar.ProgressBarDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateManager {
    private static final String TAG = UpdateManager.class.getSimpleName();
    /**
     * When true, the update dialog is shown non-cancelable.
     */
    private boolean isForce;
    /**
     * Set together by checkUpdateVersion only when an update is needed; downLoadApk uses the url
     * from the latest such call.
     */
    private String fileName, url, updateMessage;
    private int messageId;
    private static UpdateManager manager;

    private UpdateManager() {
    }

    public static UpdateManager getManager() {
        if (manager == null) {
            manager = new UpdateManager();
        }
        return manager;
    }

    /**
     * 更新软件版本操作
     *
     * @param url        服务器地址信息
     * @param updateMessage 提示更新信息
     * @param versionCode   最新版本号
     * @param isForce    是否强制更新
     */
    public void checkUpdateVersion(Context context, String url, String updateMessage, String versionCode, boolean isForce) {
        // Only http or https URLs, as judged by RegularUtil, proceed; anything else returns
        // silently.
        if (context == null || (!RegularUtil.isHttpURL(url) && !RegularUtil.isHttpsURL(url))) {
            return;
        }
        String name = url.substring((url.lastIndexOf("/") + 1), url.length());
        if (StringUtil.isEmptyString(name)) {
            return;
        }
        // A name already containing .apk anywhere, such as app.apk?v=2, is kept as is.
        if (!name.contains(".apk")) {
            name = name + ".apk";
        }
        // The new version must be exactly 5 characters, matching the single characters
        // compareVersion reads at indexes 0, 2 and 4, e.g. 1.2.3.
        if (StringUtil.isEmptyString(versionCode) || versionCode.length() != 5) {
            return;
        }
        // compareVersion also reads indexes 0, 2 and 4 of the installed version, so that string
        // needs at least 5 characters.
        String currVCode = Tool.getVersionCode(context);
        boolean needUpdate = false;
        // 需要更新
        if (!versionCode.equals(currVCode)) {
            needUpdate = compareVersion(versionCode, currVCode);
        }
        if (needUpdate) {
            this.url = url;
            this.isForce = isForce;
            this.fileName = name;
            this.updateMessage = updateMessage;
            showUpdateDialog(context);
        }
    }

    /**
     * Both branches build the same dialog and differ only in the message: a default resource when
     * the server text is empty, otherwise that text.
     */
    private void showUpdateDialog(final Context context) {
        if (StringUtil.isEmptyString(updateMessage)) {
            messageId = R.string.update_msg;
            PromptUtil.showDialogById(context, R.string.update_title, messageId, R.string.dialog_btn_pos,
                    R.string.dialog_btn_neg, isForce ? false : true, new MyDialogListener() {
                        @Override
                        public void onPositive() {
                            // requestPermission is true only if storage access is already granted.
                            // Otherwise the system request starts with code 2 and nothing is
                            // downloaded here, in either branch, so downLoadApk has to be called
                            // again once that result arrives.
                            boolean isPermission = PermissionUtil.requestPermission(context, PermissionUtil.PERMISSION_WRITE_EXTERNAL_STORAGE, 2);
                            if (isPermission) downLoadApk(context);
                        }

                        @Override
                        public void onNegative() {

                        }
                    });
        } else {
            // Turns each literal backslash-n pair in the server text into a line break, e.g.
            // Fix\nNew becomes two lines.
            updateMessage = updateMessage.replace("\\n", "\n");
            PromptUtil.showDialogById(context, R.string.update_title, updateMessage, R.string.dialog_btn_pos,
                    R.string.dialog_btn_neg, isForce ? false : true, new MyDialogListener() {
                        @Override
                        public void onPositive() {
                            boolean isPermission = PermissionUtil.requestPermission(context, PermissionUtil.PERMISSION_WRITE_EXTERNAL_STORAGE, 2);
                            if (isPermission) downLoadApk(context);
                        }

                        @Override
                        public void onNegative() {

                        }
                    });
        }
    }

    public void downLoadApk(final Context context) {
        // The progress dialog is shown before the download starts and is closed on finish or
        // cancel; onPause leaves it open.
        final ProgressBarDialog dialog = new ProgressBarDialog(context);
        dialog.show();
        DownloadManager downloadManager = DownloadManager.getInstance();
        downloadManager.add(context, url, new DownloadListener() {
            @Override
            public void onProgress(long currentLength, long totalLength) {
                // Multiplying before dividing keeps the percentage exact in long, e.g. 512 of 2048
                // bytes gives 25. An unknown total (0) leaves the bar as it is.
                if (totalLength > 0) dialog.setProgress((int) (currentLength * 100 / totalLength));
            }

            @Override
            public void onFinished(File file) {
                UiUtil.disMissDiolog(dialog);
                // A null file or a mismatched signature ends silently after the dialog closes,
                // with no install and no message.
                if (file != null && hasSameSignature(context, file)) {
                    installApk(context, file);
                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onCancel() {
                UiUtil.disMissDiolog(dialog);
            }
        });
        downloadManager.download(url);
    }

    /**
     * 校验下载的安装包与当前应用签名一致
     */
    private boolean hasSameSignature(Context context, File file) {
        // Compares signer sets, ignoring order and duplicates. An unreadable archive, missing
        // signatures on either side or an unknown package name all give false.
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo current = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (current.signatures == null || current.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(current.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 安装下载后的软件
     */
    private void installApk(Context context, File file) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From API 24 a file URI cannot be handed to another app, so a FileProvider URI under
        // packageName.provider is used, and read access is granted to the installer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(installIntent);
    }

    /**
     * 检测新版本
     *
     * @param newVCode 新版本号
     * @param currcode 当前版本号
     */
    public boolean compareVersion(String newVCode, String currcode) {
        // Compares characters 0, 2 and 4 as single digits, in order, e.g. "1.3.0" against "1.2.9"
        // gives true at index 2. Characters 1 and 3 are ignored. An equal or older version, or a
        // newVCode that is empty or not 5 characters long (as checkUpdateVersion requires),
        // returns false.
        boolean flag = false;
        if (StringUtil.isEmptyString(newVCode) || newVCode.length() != 5) return flag;
        char cA1 = newVCode.charAt(0);
        char cA2 = currcode.charAt(0);
        if (cA1 > cA2) {
            flag = true;
        } else {
            if (cA1 == cA2) {
                cA1 = newVCode.charAt(2);
                cA2 = currcode.charAt(2);
                if (cA1 > cA2) {
                    flag = true;
                } else {
                    if (cA1 == cA2) {
                        cA1 = newVCode.charAt(4);
                        cA2 = currcode.charAt(4);
                        if (cA1 > cA2) {
                            flag = true;
                        }
                    }
                }
            }
        }
        return flag;
    }
}
