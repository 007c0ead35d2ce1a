/*
 * A general-purpose dialog built through its nested Builder. The Builder collects the context, a
 * theme, an inflated layout and the outside-touch flag, and create hands them to the dialog, whose
 * onCreate installs the view and the flag. The chained setters after that look up children by id
 * in the current mDialogView and change text, color, visibility, progress, listeners, or the
 * window's position and size. Each id must exist in the current view, so the layout has to be set
 * on the builder or by setLayout before these setters are called.
 */
package com.tools.widgets.omnipotence;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiull.server.R;
import com.tools.utils.Util;
import com.tools.widgets.numberProgressBar.HorizontalProgressBarWithNumber;

/**
 * 万能对话框
 */
public class OmnipotenceDialog extends Dialog
{
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 对话框视图
     */
    private View mDialogView;
    /**
     * 标识是否点击外部可以取消对话框
     */
    private boolean isCancelTouchOut;

    /**
     * 构造器
     */
    private OmnipotenceDialog(Builder builder) {
        // Style 0 lets Dialog fall back to its default dialog theme; only Builder.create reaches
        // this, when the theme is -1.
        this(builder, 0);
    }

    /**
     * 构造器
     */
    public OmnipotenceDialog(Builder builder, int styleResId) {
        super(builder.mContext, styleResId);

        mContext = builder.mContext;
        mDialogView = builder.mDialogView;
        isCancelTouchOut = builder.isCancelTouchOut;
    }

    /**
     * 创建窗口
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置内容视图
        setContentView(mDialogView);
        // 设置是否点击外部取消窗口
        setCanceledOnTouchOutside(isCancelTouchOut);
    }

    // 设置布局
    public OmnipotenceDialog setLayout(int layoutId) {
        // Views found by later calls come from this new view, which is also shown from now on.
        mDialogView = LayoutInflater.from(mContext).inflate(layoutId, null);
        setContentView(mDialogView);

        return this;
    }

    // 获取输入框
    public EditText getEditText(int viewId) {
        // Unlike the other setters, this returns the lookup result to the caller, so an absent id
        // yields null here.
        EditText editText = (EditText) mDialogView.findViewById(viewId);

        return editText;
    }

    // 设置是否点击外部取消窗口
    public OmnipotenceDialog setCancelTouchOut(boolean touchOut) {
        setCanceledOnTouchOutside(touchOut);

        return this;
    }

    // 设置文本
    public OmnipotenceDialog setText(int viewId, int stringResId) {
        TextView tv = (TextView) mDialogView.findViewById(viewId);

        tv.setText(mContext.getString(stringResId));

        return this;
    }

    // 设置文本
    public OmnipotenceDialog setText(int viewId, String string) {
        TextView tv = (TextView) mDialogView.findViewById(viewId);

        tv.setText(string);

        return this;
    }

    // 设置字体颜色
    public OmnipotenceDialog setTextColor(int viewId, int colorResId) {
        TextView tv = (TextView) mDialogView.findViewById(viewId);

        // The color is resolved against the context returned by Util.getApp(), not mContext.
        tv.setTextColor(ContextCompat.getColor(Util.getApp(), colorResId));

        return this;
    }

    // 设置是否可点击
    public OmnipotenceDialog setClickable(int viewId, boolean clickable) {
        View view = mDialogView.findViewById(viewId);

        view.setClickable(clickable);

        return this;
    }

    // 设置位置
    public OmnipotenceDialog setPosition(int x, int y) {
        Window window = getWindow();
        android.view.WindowManager.LayoutParams wl = window.getAttributes();

        // x,y表示相对于原始位置的偏移
        wl.x = x;
        wl.y = y;
        // Gravity is reset to CENTER so the offsets are measured from the center, overriding any
        // gravity set before; setSize does the same.
        wl.gravity = Gravity.CENTER;

        window.setAttributes(wl);

        return this;
    }

    // 设置大小
    public OmnipotenceDialog setSize(int width, int height) {
        Window window = getWindow();
        android.view.WindowManager.LayoutParams wl = window.getAttributes();

        // Values are window layout sizes in pixels, or constants such as MATCH_PARENT.
        wl.width = width;
        wl.height = height;
        wl.gravity = Gravity.CENTER;

        window.setAttributes(wl);

        return this;
    }

    // 添加视图
    public OmnipotenceDialog addView(int viewId, View view) {
        // The id must name a LinearLayout; the new view is appended after its existing children.
        LinearLayout llaytContainer = (LinearLayout) mDialogView.findViewById(viewId);

        llaytContainer.addView(view);

        return this;
    }

    // 设置是否可视
    public OmnipotenceDialog setVisible(int viewId, boolean visible) {
        if (visible) {
            // Hiding uses GONE rather than INVISIBLE, so a hidden view also gives up its space in
            // the layout.
            mDialogView.findViewById(viewId).setVisibility(View.VISIBLE);
        } else {
            mDialogView.findViewById(viewId).setVisibility(View.GONE);
        }

        return this;
    }

    // 设置进度
    public OmnipotenceDialog setProgress(int viewId, int progress) {
        HorizontalProgressBarWithNumber pbNumber = (HorizontalProgressBarWithNumber) mDialogView.findViewById(viewId);

        pbNumber.setProgress(progress);

        return this;
    }

    // 添加按钮的点击监听事件
    public OmnipotenceDialog addOnClickListener(int viewId, android.view.View.OnClickListener listener) {
        View view = mDialogView.findViewById(viewId);

        // The listener is attached only if the view is clickable at this moment, so call
        // setClickable(id, true) first; a null listener leaves any earlier listener in place.
        if (view.isClickable() && listener != null)
            view.setOnClickListener(listener);

        return this;
    }

    /**
     * 建造者模式
     */
    public static class Builder
    {
        /**
         * 上下文
         */
        private Context mContext;
        /**
         * 弹出窗口主题
         */
        private int mTheme;

        /**
         * 对话框视图
         */
        private View mDialogView;
        /**
         * 标识是否点击外部可以取消对话框
         */
        private boolean isCancelTouchOut;

        /**
         * 构造器
         */
        public Builder(Context context) {
            // 使用默认主题的弹出窗口
            this(context, R.style.DialogDefaultStyle);
        }

        /**
         * 构造器
         */
        public Builder(Context context, int theme) {
            // The one-argument constructor passes DialogDefaultStyle here, which create then uses
            // as the theme.
            this.mContext = context;
            this.mTheme = theme;
        }

        // 设置布局
        public Builder setLayout(int layoutId) {
            // Inflating with a null parent means the root element's layout_ attributes are not
            // applied.
            mDialogView = LayoutInflater.from(mContext).inflate(layoutId, null);

            return this;
        }

        // 设置是否点击外部取消窗口
        public Builder setCancelTouchOut(boolean touchOut) {
            // Defaults to false when not called, so an outside touch then leaves the dialog open.
            isCancelTouchOut = touchOut;

            return this;
        }

        /**
         * 创建窗口
         */
        public OmnipotenceDialog create() {
            OmnipotenceDialog dialog;

            // Only -1 selects the private constructor and style 0; any other value, including
            // DialogDefaultStyle, is passed on as the theme.
            if (mTheme != -1) {
                dialog = new OmnipotenceDialog(this, mTheme);
            } else {
                dialog = new OmnipotenceDialog(this);
            }

            return dialog;
        }

    }
}
