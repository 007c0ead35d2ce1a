/*
 * Download callbacks, one listener per url, which DownloadManager posts on the main thread.
 */
package com.tools.net.download;

import java.io.File;

/**
 * 下载回调，都在主线程
 */
public interface DownloadListener {
    /**
     * 已下载current字节，共total字节
     */
    void onProgress(long current, long total);

    void onFinished(File file);

    void onPause();

    /**
     * 下载失败或被取消
     */
    void onCancel();
}
