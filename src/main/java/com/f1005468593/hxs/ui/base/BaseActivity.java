/*
 * Base for the app's activities: onCreate runs a fixed sequence that subclasses fill in through
 * abstract hooks, and onDestroy undoes the registrations. A connectivity receiver, registered for
 * the activity's whole life, turns each network change into onNetWorkConnect with the network type
 * or into onNetWorkDisConnect. EventData events posted on the default EventBus arrive through
 * onEventMainThread and are handed to onEventComming. When enabled, the transition is applied both
 * in onCreate and in finish.
 */
package com.f1005468593.hxs.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.tools.net.NetUtil;
import com.tools.viewUtil.UIManager;
import com.tools.viewUtil.UiUtil;
import com.tools.widgets.omnipotence.OmnipotenceDialog;
import com.tools.widgets.omnipotence.OmnipotencePopupWindow;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

/**
 * Activity的基类：设置布局、ButterKnife绑定、创建通用对话框和底部弹窗，再initView、initViewEvent；
 * EventBus事件交给onEventComming，网络变化交给onNetWorkConnect/onNetWorkDisConnect。
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * 通用对话框，setLayout后使用
     */
    protected OmnipotenceDialog mDialog;
    /**
     * 底部弹窗（popwindow_bottom：rename、del、del_f、cancel）
     */
    protected OmnipotencePopupWindow mPopWindow;

    /**
     * Runs on the main thread; NetUtil decides whether a network is available, and the network
     * type is queried only when it is.
     */
    private BroadcastReceiver mNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetUtil.isNetworkAvailable(context)) {
                onNetWorkConnect(NetUtil.getAPNType(context));
            } else {
                onNetWorkDisConnect();
            }
        }
    };

    /**
     * 切换动画
     */
    public enum OverridePendingMode {
        FADE
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingMode();
        UIManager.getInstance().pushActivity(this);
        setContentView(bindLayout());
        // Must follow setContentView, because ButterKnife looks up the annotated views in the
        // content that was just set.
        ButterKnife.bind(this);
        mDialog = new OmnipotenceDialog.Builder(this, R.style.DialogDefaultStyle2).create();
        mPopWindow = new OmnipotencePopupWindow.Builder(this).setView(R.layout.popwindow_bottom).create();
        // EventBus 2 rejects a subscriber class that has no onEvent method; onEventMainThread
        // below supplies one for every subclass.
        if (isBindEventBus()) {
            EventBus.getDefault().register(this);
        }
        initView();
        initViewEvent();
        // Registered last, once the views exist; the connectivity broadcast is sticky, so
        // registering also delivers the current state to the network hooks.
        registerReceiver(mNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mNetReceiver);
        // isBindEventBus is asked again here, so it must return the same value as in onCreate, or
        // unregister will not match register.
        if (isBindEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        UIManager.getInstance().popActivity(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Setting the transition right after super.finish applies it to this activity's exit.
        overridePendingMode();
    }

    private void overridePendingMode() {
        // FADE is the only mode; if the flag is false, or the type is anything else, the system's
        // default animation stays.
        if (setOverridePendingMode() && activityInOutType() == OverridePendingMode.FADE) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public void onEventMainThread(EventData eventData) {
        onEventComming(eventData);
    }

    /**
     * 透明状态栏，layout作为状态栏高度的占位
     */
    protected void translucentStatus(LinearLayout layout) {
        // KITKAT is API 19; below it, the window flag is not set and the placeholder is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            layout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.height = UiUtil.getStatusHeight(this);
            layout.setLayoutParams(params);
        }
    }

    protected void startUI(Class<?> clazz) {
        startUI(clazz, null);
    }

    protected void startUI(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void startUIThenFinish(Class<?> clazz) {
        startUIThenFinish(clazz, null);
    }

    protected void startUIThenFinish(Class<?> clazz, Bundle bundle) {
        // finish also runs overridePendingMode, so an enabled fade plays as this activity closes.
        startUI(clazz, bundle);
        finish();
    }

    protected void startUIForResult(Class<?> clazz, int requestCode) {
        startUIForResult(clazz, requestCode, null);
    }

    protected void startUIForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 布局id
     */
    public abstract int bindLayout();

    /**
     * Called after ButterKnife has bound the views and after the dialog and popup exist.
     */
    protected abstract void initView();

    protected abstract void initViewEvent();

    protected abstract boolean isBindEventBus();

    /**
     * Called on the main thread for every EventData delivered while this activity is registered.
     */
    protected abstract void onEventComming(EventData eventData);

    /**
     * 为true时按activityInOutType的动画打开和关闭
     */
    protected abstract boolean setOverridePendingMode();

    /**
     * Consulted only when setOverridePendingMode returns true.
     */
    protected abstract OverridePendingMode activityInOutType();

    protected abstract void onNetWorkConnect(NetUtil.NetType type);

    protected abstract void onNetWorkDisConnect();
}
