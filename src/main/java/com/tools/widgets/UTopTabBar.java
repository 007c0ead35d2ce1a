/*
 * A tab strip for a ViewPager that inflates layout_top_tab_bar, treats each child of its container
 * as a TextView tab, and slides an indicator image as pages scroll. Clicks report the tab's child
 * index to a single registered callback. Page selection resets every tab to gray and colors the
 * selected one with the theme color. mCount is shared by scrolling and indicator sizing: init sets
 * it to the child count and setChildVisible moves it by one per change, so the indicator width
 * stays at screen width divided by mCount.
 */
package com.tools.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiull.server.R;

import java.util.ArrayList;
import java.util.List;

public class UTopTabBar extends FrameLayout implements ViewPager.OnPageChangeListener
{
	private Context mContext;

	/**
	 * Zero here would make each width division throw ArithmeticException, because these are
	 * integer divisions.
	 */
	private int mCount;
	private LinearLayout llaytContainer;
	private List<TextView> tvChildes;
    // 指示器
    private ImageView ivIndicator;

    // 回调
	private OnTabItemClickCallback mItemClickCallback;

    /**
     * 构造器
     */
	public UTopTabBar(Context context)
	{
		this(context, null);
	}
	
	/**
     * 构造器
     */
	public UTopTabBar(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	/**
     * 构造器
     */
	public UTopTabBar(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		
		mContext = context;

		// 加载布局
		LayoutInflater.from(mContext).inflate(R.layout.layout_top_tab_bar, this);
		// 初始化
		init();
	}

    /**
     * 滑动
     */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
        // Indicator x is one slot width times position plus the scroll pixels scaled by mCount;
        // e.g. width 1080, mCount 3, position 1, offset 540 gives 1080*1/3 + 540/3 = 360 + 180 =
        // 540.
        int displayWidth = getResources().getDisplayMetrics().widthPixels;
		ivIndicator.setX(displayWidth * position / mCount +
                         positionOffsetPixels / mCount);
	}

    /**
     * 选择
     */
	@Override
	public void onPageSelected(int position)
	{
		// 设置颜色
		for (int i = 0; i < tvChildes.size(); ++i) {
			// Every tab, shown or hidden, is reset to gray before the selected one gets the theme color.
			TextView tvChild = tvChildes.get(i);
			tvChild.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray33));
		}

        // position must be below tvChildes.size(). It counts the shown tabs only.
        for (int i = 0; i <= position; i++) {
            // Each hidden tab at or before the position moves the index one further; e.g. tabs A,
            // B (GONE), C with position 1: i=1 finds B hidden, so position becomes 2, the loop
            // also checks C, and C is colored.
            if (tvChildes.get(i).getVisibility() == GONE) {
                position++;
            }
        }
        TextView tvChild = tvChildes.get(position);
        tvChild.setTextColor(ContextCompat.getColor(mContext, R.color.colorTheme));
	}

    /**
     * 滑动状态改变
     */
	@Override public void onPageScrollStateChanged(int state) { }

    /**
	 * 初始化
	 */
	public void init()
	{
		// 顶部栏
		llaytContainer = (LinearLayout)findViewById(R.id.llayt_tab_container);
        // 指示器
        ivIndicator = (ImageView)findViewById(R.id.iv_top_tab_indicator);

		// This counts every child, hidden ones included, and each child must be a TextView or the
		// cast below fails.
		mCount = llaytContainer.getChildCount();
		tvChildes = new ArrayList<>();

		// 初始化顶部按钮
		for (int i = 0; i < mCount; ++i) {
			TextView tvTabChild = (TextView)llaytContainer.getChildAt(i);
			// 绑定点击事件
			tvTabChild.setOnClickListener(new OnTabItemClickListener(i));
			// 添加到数组
			tvChildes.add(tvTabChild);

			// 设置默认文本颜色
			if (i == 0) {
				// Only the first tab starts in the theme color; the others keep their layout color
				// until onPageSelected runs.
				tvTabChild.setTextColor(ContextCompat.getColor(mContext, R.color.colorTheme));
			}
		}

		// 设置指示器宽度
        ivIndicator.setMaxWidth(getResources().getDisplayMetrics().widthPixels / mCount);
		// Setting both the maximum and minimum width fixes the indicator to exactly one slot of
		// the screen width.
		ivIndicator.setMinimumWidth(getResources().getDisplayMetrics().widthPixels / mCount);
	}

    /**
     * 设置是否显示
     */
	public void setChildVisible(int position, boolean visible)
    {
        // A position past the last tab, or a tab already shown or hidden as asked, leaves the count
        // unchanged, but the indicator width is still recomputed.
        if (tvChildes.size() > position && (tvChildes.get(position).getVisibility() == VISIBLE) != visible) {
            if (visible) {
                tvChildes.get(position).setVisibility(VISIBLE);
                ++mCount;
            } else {
                tvChildes.get(position).setVisibility(GONE);
                --mCount;
            }
        }

        // 设置指示器宽度
        ivIndicator.setMaxWidth(getResources().getDisplayMetrics().widthPixels / mCount);
        ivIndicator.setMinimumWidth(getResources().getDisplayMetrics().widthPixels / mCount);
    }

	///////////////////////////////////////////
	// interface

    /**
     * 注册点击回调函数
     */
    public void addOnTabItemClickCallback(OnTabItemClickCallback callback) {
        // Only one callback is kept: a later call replaces the earlier one, and null stops click
        // reports.
        mItemClickCallback = callback;
    }

	///////////////////////////////////////////
	// inner class

    /**
     * 顶部按钮点击回调函数
     */
    class OnTabItemClickListener implements OnClickListener
    {
        /**
         * This is the child index fixed in init, which counts hidden tabs, unlike the page
         * position given to onPageSelected.
         */
        private int mPosition;

        /**
         * 构造器
         */
        public OnTabItemClickListener(int position) {
            mPosition = position;
        }

        /**
         * 点击
         */
        @Override
        public void onClick(View view) {
            // A click that comes before any callback is registered is dropped.
            if (mItemClickCallback != null) {
                mItemClickCallback.onTabItemClick(mPosition);
            }
        }
    }

    /**
     * 点击事件回调接口
     */
	public interface OnTabItemClickCallback
    {
        /**
        * 点击事件回调
        */
		void onTabItemClick(int position);
	}
}
