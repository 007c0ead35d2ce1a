/*
 * Base for ViewPager page fragments: it inflates and binds its layout once and turns the pager's
 * visibility hints into three callbacks. Two flags work together: isPrepared stays false until the
 * first onViewCreated, and isFirstVisible stays true until the first visible moment after that,
 * which calls onFirstUserVisible. Later hints call onUserVisible or onUserInvisible. EventBus
 * registration follows onCreate and onDestroy.
 */
package com.f1005468593.hxs.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.f1005468593.hxs.model.EventData;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

/**
 * ViewPager中Fragment的基类：布局、ButterKnife绑定、EventBus，以及按页面可见性的懒加载
 * （第一次可见时onFirstUserVisible，之后onUserVisible/onUserInvisible）。
 */
public abstract class BaseFragment extends Fragment {
    /**
     * 宿主Activity
     */
    protected Activity ui;
    /**
     * 根布局：第一次创建后保留，页面被ViewPager移出再回来时仍用它
     */
    protected View view;

    private boolean isFirstVisible = true;
    private boolean isPrepared;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ui = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls reuse the retained root, so the bindings and the initial state survive the
        // page being destroyed and rebuilt.
        if (view == null) {
            view = inflater.inflate(getContentViewLayoutID(), container, false);
        }
        return view;
    }

    /**
     * 此时布局已加入ViewPager，可以通过ui.findViewById找到
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isPrepared) {
            // 保留的根布局已绑定、已初始化
            return;
        }
        ButterKnife.bind(this, view);
        initViewsAndEvents();
        isPrepared = true;
        // Covers hints that arrived before the view existed: a page already marked visible gets
        // onFirstUserVisible here, because setUserVisibleHint ignored it earlier.
        if (isFirstVisible && getUserVisibleHint()) {
            isFirstVisible = false;
            onFirstUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // FragmentPagerAdapter may set hints before the view exists; for the first page, for
        // example, true arrives early, is ignored here, and onViewCreated handles it.
        if (!isPrepared) {
            // 布局创建后再处理第一次可见
            return;
        }
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                onFirstUserVisible();
            } else {
                onUserVisible();
            }
        } else if (!isFirstVisible) {
            onUserInvisible();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must return the same value as in onCreate, so that unregister matches register.
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onEventMainThread(EventData eventData) {
        onEventComming(eventData);
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents();

    protected abstract View getLoadingTargetView();

    protected abstract boolean isBindEventBusHere();

    protected abstract void onEventComming(EventData eventData);

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();
}
