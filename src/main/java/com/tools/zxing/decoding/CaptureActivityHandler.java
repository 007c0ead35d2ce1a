/*
 * Runs the scan loop on the UI thread. The constructor starts DecodeThread and the preview, then
 * asks the camera for one frame for the decode thread and one focus cycle. Each decode_failed asks
 * for another frame, decode_succeeded stops the loop and hands the Result and thumbnail to the
 * activity, and restartPreviewAndDecode resumes it. state gates the loop: focus is re-requested
 * only in PREVIEW, restart acts only from SUCCESS, and quitSynchronously ends the loop and waits
 * for the decode thread to exit.
 */
package com.tools.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jiull.server.R;
import com.tools.zxing.camera.CameraManager;
import com.tools.zxing.scan.MipcaActivityCapture;

import java.util.Vector;

/**
 * 扫码界面的消息处理：开始预览，不断取帧解码，识别成功后交给MipcaActivityCapture.handleDecode。
 */
public final class CaptureActivityHandler extends Handler {
    private final MipcaActivityCapture activity;
    private final DecodeThread decodeThread;
    private State state;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats,
                                  String characterSet) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeFormats, characterSet);
        decodeThread.start();
        // Starting in SUCCESS lets the restartPreviewAndDecode call below pass its check and start
        // the first cycle.
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.auto_focus) {
            // 预览中一直对焦
            if (state == State.PREVIEW) {
                // This message arrives from the camera's focus callback 1.5 s after a focus ends,
                // so focusing repeats only while decoding goes on; after a success or quit the
                // chain stops.
                CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (message.what == R.id.decode_succeeded) {
            // No new frame is requested here, so scanning pauses until restartPreviewAndDecode is
            // called.
            state = State.SUCCESS;
            Bitmap barcode = message.getData().getParcelable(DecodeHandler.BARCODE_BITMAP);
            activity.handleDecode((Result) message.obj, barcode);
        } else if (message.what == R.id.decode_failed) {
            // 继续取下一帧
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    /**
     * 停止预览和解码线程
     */
    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        // quit stops the decode thread's Looper so that join can return; an interrupt during join
        // is ignored.
        Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            // continue
        }
        // Results posted before the thread stopped are dropped, so handleDecode is not called
        // after quitting.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    /**
     * 识别成功后重新开始取帧解码
     */
    public void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            activity.drawViewfinder();
        }
    }
}
