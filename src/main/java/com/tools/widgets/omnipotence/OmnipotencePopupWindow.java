/*
 * A popup window configured through its nested Builder. The Builder starts with full display
 * width, wrap-content height and the bottom animation style, and inflates the content layout. The
 * private constructor copies these values and sets focus, outside touch, a background color, the
 * content, the size and the animation. The chained setters then look up children by id in the
 * current content view, and show places the window over the parent's window by gravity alone.
 */
package com.tools.widgets.omnipotence;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jiull.server.R;

/**
 * 弹出窗口
 */
public class OmnipotencePopupWindow extends PopupWindow
{
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 弹出窗口视图
     */
    private View mPopupWindow;
    /**
     * 弹出窗口宽度
     */
    private int mPopupWidth;
    /**
     * 弹出窗口高度
     */
    private int mPopupHeight;
	/**
     * 动画
     */
    private int mAnimation;

    /**
     * 构造器
     */
    private OmnipotencePopupWindow(Builder builder) {
        // The builder's setView must have been called, or the id lookups in later setters have no
        // view to search.
        mContext = builder.mContext;
        mPopupWindow = builder.mPopupWindow;
        mPopupWidth = builder.mPopupWidth;
        mPopupHeight = builder.mPopupHeight;
        mAnimation = builder.mAnimation;

        // 背景颜色
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(mContext,
                R.color.color_bg));

        // 设置弹出窗口可获取焦点
        setFocusable(true);
        // 设置弹出窗口外部可触摸
        setOutsideTouchable(true);
        update();

        // 设置背景
        setBackgroundDrawable(dw);
        // 设置视图
        setContentView(mPopupWindow);
        // 设置宽高
        setWidth(mPopupWidth);
        setHeight(mPopupHeight);
        // 设置动画
        setAnimationStyle(mAnimation);
    }

    // 设置视图
    public OmnipotencePopupWindow setView(int viewId) {
        // This replaces the content; later id lookups search the new view, while the size and
        // animation already set are kept.
        mPopupWindow = LayoutInflater.from(mContext).inflate(viewId, null);
        setContentView(mPopupWindow);

        return this;
    }

    // 设置弹出框大小
    public OmnipotencePopupWindow setPopupSize(int width, int height) {
        mPopupWidth = width;
        mPopupHeight = height;

        // 设置宽高
        setWidth(mPopupWidth);
        setHeight(mPopupHeight);

        return this;
    }

    // 设置文本
    public OmnipotencePopupWindow setText(int viewId, int stringResId) {
        // The id must exist in the current content view and be a TextView.
        TextView tv = (TextView) mPopupWindow.findViewById(viewId);

        tv.setText(mContext.getString(stringResId));

        return this;
    }

    // 设置文本
    public OmnipotencePopupWindow setText(int viewId, String string) {
        TextView tv = (TextView) mPopupWindow.findViewById(viewId);

        tv.setText(string);

        return this;
    }

    // 设置可见性
    public OmnipotencePopupWindow setVisible(int viewId, boolean visible) {
        if (visible) {
            // Hiding uses GONE, so the hidden view gives up its space and can also change the
            // measured popup height.
            mPopupWindow.findViewById(viewId).setVisibility(View.VISIBLE);
        } else {
            mPopupWindow.findViewById(viewId).setVisibility(View.GONE);
        }

        return this;
    }

    // 设置动画
    public OmnipotencePopupWindow setAnimation(int animation) {
        mAnimation = animation;

        // 设置动画
        setAnimationStyle(mAnimation);

        return this;
    }

    // 添加点击事件
    public OmnipotencePopupWindow addOnClickListener(int viewId,
                                                     View
                                                             .OnClickListener listener)
    {
        View view = mPopupWindow.findViewById(viewId);

        // The listener is attached only if the view is VISIBLE at this moment; call setVisible
        // first, because a view shown later never receives it.
        if (view.getVisibility() == View.VISIBLE)
            view.setOnClickListener(listener);

        return this;
    }

    // 显示
    public void show(View parent, int gravity) {
        // With zero offsets, gravity alone positions the popup within the parent's window.
        showAtLocation(parent, gravity, 0, 0);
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
         * 弹出窗口视图
         */
        private View mPopupWindow;
        /**
         * 弹出窗口宽度
         */
        private int mPopupWidth;
        /**
         * 弹出窗口高度
         */
        private int mPopupHeight;
        /**
         * 动画
         */
        private int mAnimation;

        /**
         * 构造器
         */
        public Builder(Context context) {
            this.mContext = context;

            //设置默认窗口大小
            mPopupWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            mPopupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

            //设置默认动画
            mAnimation = R.style.popwindowBottomAnim;
        }

        // 设置弹出框布局
        public Builder setView(int viewId) {
            // Inflating with a null parent means the root element's layout_ attributes are not
            // applied.
            mPopupWindow = LayoutInflater.from(mContext).inflate(viewId, null);

            return this;
        }

        // 设置弹出框大小
        public Builder setPopupSize(int width, int height) {
            mPopupWidth = width;
            mPopupHeight = height;

            return this;
        }

        // 设置动画
        public Builder setAnimation(int animation) {
            mAnimation = animation;

            return this;
        }


        /**
         * 创建窗口
         */
        public OmnipotencePopupWindow create() {
            // Each call builds a new window from the builder's current values, so one builder can
            // make several popups.
            return new OmnipotencePopupWindow(this);
        }

    }

}
