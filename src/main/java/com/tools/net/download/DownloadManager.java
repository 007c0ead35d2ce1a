/*
 * Downloads files over HTTP in two steps. add records a context and a listener under the url.
 * download removes both and starts an asynchronous OkHttp call that streams the body to a file
 * named after the url's last path segment, in the directory Tool.getFilePath gives for that
 * context. Results reach the listener on the main thread through PostMainTheard: progress per
 * chunk, onFinished with the file, or onCancel after a network failure, a non-2xx status or an I/O
 * error, in which case the partial file is deleted. add must come before download for the same
 * url.
 */
package com.tools.net.download;

import android.content.Context;
import android.net.Uri;

import com.tools.common.Tool;
import com.tools.okhttp.manager.PostMainTheard;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载：add登记地址和回调，download开始下载到Tool.getFilePath目录，以地址的文件名保存。
 */
public class DownloadManager {
    private static DownloadManager instance;
    private static final OkHttpClient mClient = new OkHttpClient();
    /**
     * Both maps are keyed by url, so adding the same url again replaces the earlier context and
     * listener.
     */
    private final Map<String, Context> mContexts = new HashMap<>();
    private final Map<String, DownloadListener> mListeners = new HashMap<>();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void add(Context context, String url, DownloadListener listener) {
        mContexts.put(url, context);
        mListeners.put(url, listener);
    }

    public void download(String url) {
        // Removing the entries means each add serves exactly one download.
        final DownloadListener listener = mListeners.remove(url);
        final File file = new File(Tool.getFilePath(mContexts.remove(url)), Uri.parse(url).getLastPathSegment());
        mClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PostMainTheard.getInstance().execute(listener::onCancel);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The output file is opened before the status check, so the catch below deletes it
                // when the status fails too.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length.
                    final long total = response.body().contentLength();
                    long current = 0;
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        current += len;
                        // 长度未知时不报进度
                        if (total > 0) {
                            // The running total is copied into a final local so the posted lambda
                            // sees this chunk's value and not a later one.
                            final long progress = current;
                            PostMainTheard.getInstance().execute(() -> listener.onProgress(progress, total));
                        }
                    }
                    PostMainTheard.getInstance().execute(() -> listener.onFinished(file));
                } catch (IOException e) {
                    file.delete();
                    PostMainTheard.getInstance().execute(listener::onCancel);
                }
            }
        });
    }
}
