/*
 * Draws an index column of 28 labels, "*", then A to Z, then "#", and maps vertical touch position
 * to one of them. dispatchTouchEvent turns the y position into an index, highlights that label,
 * reports it to the listener and shows it in the optional popup TextView; lifting or cancelling
 * the touch clears the highlight and hides the popup. The listener and popup view are both
 * optional and are null-checked before use.
 */
package com.tools.ConcatIndex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引条：置顶的"*"、A-Z和"#"。触摸时回调所指的字母，并在提示TextView里显示。
 */
public class SideBar extends View {
    /**
     * Drawing and touch mapping both divide the height by this length, so the touch rows and the
     * drawn labels always line up.
     */
    private static final String[] LETTERS = {"*", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private TextView mTextDialog;
    /**
     * Index of the highlighted label, or -1 when nothing is touched; it also stops repeated
     * callbacks while the finger stays on one label.
     */
    private int choose = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 触摸时显示当前字母的TextView
     */
    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a height of 560 px gives each of the 28 labels a 20 px row.
        float singleHeight = (float) getHeight() / LETTERS.length;
        // The text takes 80% of a row, capped at 14 sp, so a tall bar does not get oversized
        // letters.
        paint.setTextSize(Math.min(singleHeight * 0.8f, 14 * getResources().getDisplayMetrics().scaledDensity));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.BLUE : Color.DKGRAY);
            float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
            // The baseline is raised by the descent so that each label sits inside its row rather
            // than on the row below.
            canvas.drawText(LETTERS[i], x, singleHeight * (i + 1) - paint.descent(), paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Uses the same row height as onDraw: with a height of 560, y = 100 gives (int)(100 / 560
        // * 28) = 5, which is "E". The cast truncates toward zero, so y between -20 and 0 also
        // gives 0.
        int c = (int) (event.getY() / getHeight() * LETTERS.length);
        // Checked first, so a release ends the selection even when it lands on a new label.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
        } else if (c != choose && c >= 0 && c < LETTERS.length) {
            choose = c;
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(LETTERS[c]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
        }
        // Redraws after every event, so the highlight colour follows choose.
        invalidate();
        // Consumes every touch so that the move and up events of a gesture keep arriving here.
        return true;
    }

    /**
     * 字母改变回调
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
