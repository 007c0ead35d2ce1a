/*
 * Stacks a header tip view, the one content view and a footer tip view, and shifts all three by
 * the pull offsets in onLayout. The content view must implement Pullable. dispatchTouchEvent turns
 * finger movement into pullDownY or pullUpY while Pullable allows it. release then either enters
 * REFRESHING or LOADING and calls OnRefreshListener, or springs back. The caller ends each action
 * with refreshFinish or loadmoreFinish, which shows a result mark and, after 500 ms, returns to
 * INIT with no offset. An optional MyTouchListener is told of each touch phase.
 */
package com.tools.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载布局。布局里它只有一个子View，即实现了Pullable的内容View；
 * 头部和底部的提示View在代码里创建。
 */
public class PullToRefreshLayout extends RelativeLayout {
    /**
     * INIT allows starting an action. REFRESHING and LOADING hold the header or footer open until
     * a finish call. DONE shows the result until the delayed reset.
     */
    private static final int INIT = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    private static final int DONE = 3;

    private int state = INIT;
    private OnRefreshListener mListener;
    private MyTouchListener mTouchListener;
    private View pullableView;
    private TextView headView, footView;
    // 下拉距离（正）与上拉距离（负）
    private float pullDownY, pullUpY;
    private float lastY;
    // 超过此距离松手即刷新或加载
    private float refreshDist;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // At inflation the content is the only child, and the tip views are added after it, so
        // index 0 stays the content.
        pullableView = getChildAt(0);
        // 60dp, so 180 px at density 3. It must be set before createTipView, which uses it as the
        // tip height.
        refreshDist = 60 * getResources().getDisplayMetrics().density;
        headView = createTipView();
        footView = createTipView();
    }

    private TextView createTipView() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setHeight((int) refreshDist);
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setMyTouchListener(MyTouchListener listener) {
        mTouchListener = listener;
    }

    /**
     * 刷新结束
     *
     * @param refreshResult 0 成功，1 失败
     */
    public void refreshFinish(int refreshResult) {
        headView.setText(refreshResult == 0 ? "✓" : "✗");
        finish();
    }

    /**
     * 加载结束
     *
     * @param refreshResult 0 成功，1 失败
     */
    public void loadmoreFinish(int refreshResult) {
        footView.setText(refreshResult == 0 ? "✓" : "✗");
        finish();
    }

    // 结果显示片刻后收回
    private void finish() {
        // DONE stops release from starting another action and stops the arrow texts from changing
        // until the reset runs.
        state = DONE;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                state = INIT;
                pullDownY = 0;
                pullUpY = 0;
                requestLayout();
            }
        }, 500);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // If the content view does not implement Pullable, this cast throws ClassCastException.
        Pullable pullable = (Pullable) pullableView;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                if (mTouchListener != null) {
                    mTouchListener.onMyToch();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 阻尼：手指移动两像素，布局移动一像素
                float dy = (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                // An open pull-down keeps following the finger both ways, clamped at 0. A new one
                // starts only with no pull-up open, while not loading and when the content can
                // pull down. From pullDownY 10, a dy of -15 gives 0.
                if (pullDownY > 0 || (dy > 0 && pullUpY == 0 && state != LOADING && pullable.canPullDown())) {
                    pullDownY = Math.max(0, pullDownY + dy);
                } else if (pullUpY < 0 || (dy < 0 && state != REFRESHING && pullable.canPullUp())) {
                    pullUpY = Math.min(0, pullUpY + dy);
                } else {
                    // With no pull under way, the move reaches the content unchanged.
                    break;
                }
                if (state == INIT) {
                    // The arrow flips once the pull passes refreshDist, showing that a release
                    // will trigger the action.
                    headView.setText(pullDownY > refreshDist ? "↑" : "↓");
                    footView.setText(-pullUpY > refreshDist ? "↓" : "↑");
                }
                if (mTouchListener != null) {
                    mTouchListener.onMyMove((int) pullDownY, (int) lastY);
                }
                requestLayout();
                // 拉动时内容View不再滚动
                ev.setAction(MotionEvent.ACTION_CANCEL);
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchListener != null) {
                    mTouchListener.onMyUp();
                }
                release();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mTouchListener != null) {
                    mTouchListener.onMyCancle();
                }
                release();
                break;
        }
        // Returning true keeps the rest of the gesture coming to this layout.
        super.dispatchTouchEvent(ev);
        return true;
    }

    // 松手：超过距离则开始刷新或加载，否则收回
    private void release() {
        // Only INIT starts an action, so pulling during a refresh just moves the view and springs
        // back to the held offset.
        if (state == INIT && pullDownY > refreshDist) {
            state = REFRESHING;
            headView.setText("…");
            if (mListener != null) {
                mListener.onRefresh(this);
            }
        } else if (state == INIT && -pullUpY > refreshDist) {
            state = LOADING;
            footView.setText("…");
            if (mListener != null) {
                mListener.onLoadMore(this);
            }
        }
        // While refreshing, the header stays open at refreshDist, and the footer likewise while
        // loading; otherwise the offsets return to 0.
        pullDownY = state == REFRESHING ? refreshDist : 0;
        pullUpY = state == LOADING ? -refreshDist : 0;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Normally only one offset is non-zero. With pullDownY equal to refreshDist, the header,
        // which is refreshDist tall, fully shows above the content.
        int offset = (int) (pullDownY + pullUpY);
        int contentHeight = pullableView.getMeasuredHeight();
        headView.layout(0, offset - headView.getMeasuredHeight(), headView.getMeasuredWidth(), offset);
        pullableView.layout(0, offset, pullableView.getMeasuredWidth(), offset + contentHeight);
        footView.layout(0, offset + contentHeight, footView.getMeasuredWidth(),
                offset + contentHeight + footView.getMeasuredHeight());
    }

    /**
     * 刷新加载回调接口
     */
    public interface OnRefreshListener {
        /**
         * 刷新操作
         */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        /**
         * 加载操作
         */
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
