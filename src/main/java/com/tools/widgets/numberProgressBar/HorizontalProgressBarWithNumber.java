/*
 * Lets the platform bar draw itself first, then draws the progress-to-max percentage as text
 * centred on top of it.
 */
package com.tools.widgets.numberProgressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 水平进度条，中间显示百分比。
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The percentage is an integer, multiplied before dividing: progress 37 of max 200 gives
        // 3700 / 200 = 18%.
        String text = getProgress() * 100 / getMax() + "%";
        float x = (getWidth() - mPaint.measureText(text)) / 2;
        // Ascent is negative, so height minus descent minus ascent, halved, is the baseline that
        // puts the middle of the glyphs at the middle of the view.
        float y = (getHeight() - mPaint.descent() - mPaint.ascent()) / 2;
        canvas.drawText(text, x, y, mPaint);
    }
}
