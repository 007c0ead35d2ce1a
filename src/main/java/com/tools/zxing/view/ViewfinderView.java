/*
 * Draws the scan overlay from CameraManager's framing rect, so CameraManager.init must have run
 * before the first draw; setText and drawViewfinder only request a redraw.
 */
package com.tools.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.tools.zxing.camera.CameraManager;

/**
 * 覆盖在预览上：扫描框外变暗，扫描框描边，框下方显示提示文字。
 */
public final class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 14 scaled pixels, so the text follows the user's font size setting.
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * 扫描框下方的提示
     */
    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = CameraManager.get().getFramingRect();
        int width = getWidth();
        int height = getHeight();
        // The paint is shared by every shape, so style and colour are set again before each use.
        paint.setStyle(Paint.Style.FILL);
        // ARGB with alpha 0x60, a translucent black.
        paint.setColor(0x60000000);
        // Four strips cover everything outside the frame: full-width bands above and below it, and
        // left and right pieces between its top and bottom, so no area is darkened twice.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.GREEN);
        canvas.drawRect(frame, paint);
        if (text != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            // x centres the measured text width; the baseline sits two text sizes below the
            // frame's bottom edge, 28 sp at the 14 sp size.
            canvas.drawText(text, (width - paint.measureText(text)) / 2, frame.bottom + 2 * paint.getTextSize(), paint);
        }
    }
}
