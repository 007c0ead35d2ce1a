/*
 * Drives one shared Camera for barcode scanning: init creates the single instance, openDriver
 * opens the camera and binds its preview to a surface, and startPreview must run before
 * requestPreviewFrame or requestAutoFocus, which do nothing otherwise. Each request stores a
 * handler and message id in fields and arms a callback that fires once; the callback posts to that
 * handler and clears the field, so every frame or focus result needs a new request. stopPreview
 * clears both fields so a late callback posts nothing, and closeDriver releases the camera.
 * getFramingRect supplies the scan box that the overlay draws.
 */
package com.tools.zxing.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 扫码用的摄像头：打开、预览、自动对焦，按请求把一帧预览数据交给解码线程。
 */
public final class CameraManager {
    /**
     * Set only by init; get returns null until init has run.
     */
    private static CameraManager cameraManager;
    private final Context context;
    private Camera camera;
    private Rect framingRect;
    private boolean previewing;
    private Handler previewHandler;
    private int previewMessage;
    private Handler autoFocusHandler;
    private int autoFocusMessage;

    /**
     * 一帧预览数据（NV21，预览尺寸）发给请求者，之后需再次请求
     */
    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // previewHandler is null after stopPreview or once a frame has been delivered, so such
            // a frame is dropped.
            if (previewHandler != null) {
                // Size is read from the camera parameters so that arg1 and arg2 describe the
                // layout of data; in NV21 the first width*height bytes are luminance.
                Camera.Size size = camera.getParameters().getPreviewSize();
                previewHandler.obtainMessage(previewMessage, size.width, size.height, data).sendToTarget();
                // Clearing it makes delivery one frame per request; the next frame waits for
                // another requestPreviewFrame.
                previewHandler = null;
            }
        }
    };

    /**
     * 对焦完成后稍等再通知请求者，以便再次对焦
     */
    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (autoFocusHandler != null) {
                // obj carries the Boolean success; the 1500 ms delay spaces out focus cycles when
                // the receiver re-requests focus as soon as the message arrives.
                autoFocusHandler.sendMessageDelayed(autoFocusHandler.obtainMessage(autoFocusMessage, success), 1500L);
                autoFocusHandler = null;
            }
        }
    };

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        // Later calls keep the first Context.
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * 打开摄像头，预览显示在holder上
     */
    public Camera openDriver(SurfaceHolder holder) throws IOException {
        // Opens only once; while camera is set, later calls return it unchanged and holder is not
        // bound again.
        if (camera == null) {
            // Camera.open() with no id opens the first back-facing camera and returns null when
            // there is none.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back-facing camera");
            }
            camera.setPreviewDisplay(holder);
            // 竖屏显示
            camera.setDisplayOrientation(90);
        }
        return camera;
    }

    public void closeDriver() {
        if (camera != null) {
            // The released camera must not be used again, so the field is cleared; previewing is
            // not changed here, stopPreview is what resets it.
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        // The previewing flag keeps repeated calls from restarting a running preview.
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Removing the one-shot callback before stopping keeps a queued frame from reaching
            // the decoder after scanning stops; clearing both handlers does the same for a focus
            // cycle still running.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewHandler = null;
            autoFocusHandler = null;
            previewing = false;
        }
    }

    /**
     * 下一帧预览数据以message发给handler：arg1宽、arg2高、obj数据
     */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            // A second request before the frame arrives overwrites the handler and id, so only the
            // latest requester receives the frame.
            previewHandler = handler;
            previewMessage = message;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            autoFocusHandler = handler;
            autoFocusMessage = message;
            camera.autoFocus(autoFocusCallback);
        }
    }

    /**
     * 屏幕中间的扫描框
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // The square's side is three quarters of the shorter screen side, centred horizontally
            // and placed a third of the way down the spare height; it is computed once and cached.
            // For example, 1080x1920 gives side 810, left 135, top 370 and rect (135, 370, 945,
            // 1180).
            int size = Math.min(dm.widthPixels, dm.heightPixels) * 3 / 4;
            int left = (dm.widthPixels - size) / 2;
            int top = (dm.heightPixels - size) / 3;
            framingRect = new Rect(left, top, left + size, top + size);
        }
        return framingRect;
    }
}
