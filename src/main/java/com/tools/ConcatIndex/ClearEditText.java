/*
 * An EditText that shows a system delete icon as its right compound drawable whenever the field
 * holds text. A tap released over the right padding area, while the icon is shown, clears the
 * text. The text watcher keeps the icon in step with the content, so clearing the text also hides
 * the icon.
 */
package com.tools.ConcatIndex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有内容时右侧显示清除图标，点击清空。
 */
public class ClearEditText extends EditText {
    /**
     * Created once in the constructor and reused each time the icon is shown.
     */
    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The icon comes from the platform's own resources, so no app resource is needed.
        mClearDrawable = getResources().getDrawable(android.R.drawable.ic_delete);
        // setCompoundDrawables does not size its drawables, so the bounds are set here from the
        // intrinsic size or the icon would not appear.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // Starts hidden, since a freshly built field has no text.
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, so typing the first char shows the icon and deleting the
                // last char hides it.
                setClearIconVisible(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setClearIconVisible(boolean visible) {
        // Reads the current drawables so that the left, top and bottom ones survive; only index 2,
        // the right slot, is swapped.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The icon is the only thing drawn in the right compound slot, so it is hit when x lies
        // within the right total padding; for example, with width 400 and total right padding 60,
        // x above 340 clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
        }
        // Always passes the event on, so normal focus and cursor handling still happen after a
        // clear.
        return super.onTouchEvent(event);
    }
}
