/*
 * Decodes one preview frame per decode message on the decode thread's Looper and reports to the
 * handler the activity returns. It sends decode_succeeded with the Result in obj and a thumbnail
 * bitmap in the data Bundle under BARCODE_BITMAP, or decode_failed with nothing. A quit message
 * ends that Looper. The reader is configured once with the hints from DecodeThread and reset after
 * every frame.
 */
package com.tools.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.jiull.server.R;
import com.tools.zxing.scan.MipcaActivityCapture;

import java.util.Map;

/**
 * 在解码线程里解一帧预览数据，结果发回CaptureActivityHandler
 */
final class DecodeHandler extends Handler {
    /**
     * Key shared with CaptureActivityHandler, which reads the thumbnail with it.
     */
    static final String BARCODE_BITMAP = "barcode_bitmap";
    private final MipcaActivityCapture activity;
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();

    DecodeHandler(MipcaActivityCapture activity, Map<DecodeHintType, Object> hints) {
        multiFormatReader.setHints(hints);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode) {
            // arg1 and arg2 are the width and height set by CameraManager's preview callback.
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            Looper.myLooper().quit();
        }
    }

    /**
     * 整帧的亮度（NV21的Y部分）送zxing识别
     */
    private void decode(byte[] data, int width, int height) {
        // The crop covers the whole frame, so codes outside the drawn scan box are read as well;
        // false means no horizontal mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result rawResult = null;
        try {
            // decodeWithState reuses the hints set in the constructor instead of taking them on
            // every call.
            rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
            // no code in this frame
        } finally {
            // reset runs whether decoding succeeded or threw, so no reader state carries over to
            // the next frame.
            multiFormatReader.reset();
        }
        Handler handler = activity.getHandler();
        // With no handler the frame's result is discarded and neither message is sent.
        if (handler == null) {
            // 扫码已停止
            return;
        }
        if (rawResult != null) {
            Message message = Message.obtain(handler, R.id.decode_succeeded, rawResult);
            Bundle bundle = new Bundle();
            // renderThumbnail gives grayscale ARGB pixels of a reduced-size copy of the frame,
            // whose dimensions come from getThumbnailWidth and getThumbnailHeight.
            bundle.putParcelable(BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(),
                    source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message.obtain(handler, R.id.decode_failed).sendToTarget();
        }
    }
}
