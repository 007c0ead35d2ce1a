/*
 * Owns the background thread that decoding runs on. The constructor builds the decode hints on the
 * caller's thread. run creates a Looper and a DecodeHandler with those hints, then loops until
 * DecodeHandler quits it. A one-count latch makes getHandler block until run has created the
 * handler, so it may be called right after start.
 */
package com.tools.zxing.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.tools.zxing.scan.MipcaActivityCapture;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * 解码线程，解码在它的DecodeHandler里进行
 */
final class DecodeThread extends Thread {
    private final MipcaActivityCapture activity;
    /**
     * Filled before start and afterwards only read by the decode thread.
     */
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    /**
     * decodeFormats为null时识别二维码和常用条形码，characterSet为null时由zxing判断编码
     */
    DecodeThread(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        // An empty Vector is treated like null and gives the nine default formats.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
                    BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                    BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.ITF));
        } else {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
    }

    Handler getHandler() {
        try {
            // Returns at once after the first countDown; an interrupt ends the wait early, and the
            // handler may then still be null.
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
            // continue
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        // Counted down only after the handler is assigned, so a waiter released here sees it set.
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
