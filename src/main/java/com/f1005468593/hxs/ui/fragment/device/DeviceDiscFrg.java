/*
 * Shows the device list fetched with the query value net_odd and keeps it current while the
 * fragment is visible. The first load runs on first visibility. After that, a Timer posts to a
 * Handler every 15 seconds so that loadData runs on the Handler's thread, and this polling stops
 * when the fragment is hidden. Each onResult reply goes through handlerDeviceResponse, which
 * installs a new adapter and ends any pending pull-to-refresh. The refresh flag marks a user pull
 * that is still waiting for its reply. Tapping a row opens the device through Tool.skipHtml5
 * unless the row reports a timeout.
 */
package com.f1005468593.hxs.ui.fragment.device;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.MyDeviceBean;
import com.f1005468593.hxs.ui.adapter.MyDeviceListAdapter;
import com.f1005468593.hxs.ui.base.BaseFragment;
import com.tools.Constant.GlobalFied;
import com.tools.common.Tool;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.pulltorefresh.PullToRefreshLayout;
import com.tools.pulltorefresh.view.PullableListView;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.EmptyLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class DeviceDiscFrg extends BaseFragment {

    private static final String TAG = DeviceDiscFrg.class.getSimpleName();
    private EmptyLayout device_empty_layout;
    private PullToRefreshLayout refresh_view;
    private PullableListView mydevice_list;
    private MyDeviceListAdapter adapter;
    /**
     * True only while a pull started by the user is waiting for its reply. Whichever callback
     * handles the next reply clears it and calls refreshFinish once. Timer and retry loads never
     * set it, so a timer reply that arrives first also ends the pull.
     */
    private boolean refresh = false;
    /**
     * Replaced on each reply; a tapped row's bean is read from the adapter that shows it.
     */
    List<MyDeviceBean> beans;




    @Override
    protected void onFirstUserVisible() {
        loadData(false,false);
    }

    /**
     * isAuto marks timer loads, whose errors stay silent. showDialog is passed straight to
     * OkHttpUtil.get. The request carries TAG so that onDestroy can cancel it.
     */
    private void loadData(final boolean isAuto, boolean showDialog) {
        Map<String, String> params = new HashMap<>();
        params.put("params", "net_odd");
        OkHttpUtil.get(ui, "https://api.device-service.example/native/device/list/?", null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Ends the pull animation with 1, the value every failure path passes, and clears
                // the flag so the next pull is accepted.
                if (refresh == true) {
                    refresh = false;
                    refresh_view.refreshFinish(1);
                }
                // Only loads the user started show a toast: the network message when offline,
                // otherwise the general tip.
                if (isAuto == false) {
                    if (!NetUtil.isNetworkConnected(ui)) {
                        PromptUtil.showToastShortId(ui, R.string.network);
                    } else {
                        PromptUtil.showToastShortId(ui, R.string.comon_tip);
                    }
                }
            }

            @Override
            public void onResult(String response) {
                handlerDeviceResponse(response);
            }

        }, showDialog);
    }

    // json解析
    private void handlerDeviceResponse(String result) {
        // Any reply that does not yield a parsed list ends a pending pull with 1. A parsed list,
        // empty or not, ends it with 0. Example: code SUCCESS with an empty data array shows the
        // empty layout, finishes the pull with 0 and still installs an adapter with zero rows,
        // which clears the old rows.
        MessageBean bean = JsonUtil.getResult(result);
        if (bean != null) {
            int code = bean.getCode();
            if (code == GlobalFied.SUCCESS) {
                // Overwrites the shared list. A null result goes to the else branch below and
                // leaves the previous adapter and rows on screen.
                beans = JsonUtil.json2ClassList(result, "data", MyDeviceBean.class);
                if (beans != null) {
                    if (beans.size() == 0) {
                        if (refresh == true) {
                            refresh = false;
                            refresh_view.refreshFinish(0);
                        }
                        device_empty_layout.setVisibility(View.VISIBLE);
                    } else {
                        device_empty_layout.setVisibility(View.GONE);
                        if (refresh == true) {
                            refresh = false;
                            refresh_view.refreshFinish(0);
                        }
                    }
                    // A new adapter for each reply keeps the item-click lookup in step with the
                    // rows just shown.
                    adapter = new MyDeviceListAdapter(ui, beans);
                    mydevice_list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                } else {
                    if (refresh == true) {
                        refresh = false;
                        refresh_view.refreshFinish(1);
                    }
                }
            } else {
                // The server answered, but its code is not SUCCESS; the list keeps its previous
                // contents.
                if (refresh == true) {
                    refresh = false;
                    refresh_view.refreshFinish(1);
                }
            }
        } else {
            // The reply could not be read into a MessageBean; only the pull state is settled here.
            if (refresh == true) {
                refresh = false;
                refresh_view.refreshFinish(1);
            }
        }

    }

    /**
     * Both fields are null whenever polling is off, and each setRefreshData call rebuilds them.
     */
    TimerTask task1;
    Timer timer1;
    // 后台定时数据更新
    public void setRefreshData() {
        // Cancelling first stops repeated visibility callbacks from stacking timers. Because that
        // call nulls both fields, the checks below always build a new Timer and TimerTask, which
        // is needed because a cancelled Timer or TimerTask cannot be scheduled again.
        cancleRefreshData();
        if (timer1 == null) {
            timer1 = new Timer();
        }
        if (task1 == null) {
            task1 = new TimerTask() {

                @Override
                public void run() {
                    // Runs on the Timer's own thread, so it only posts MSG_1; the network call and
                    // view updates happen in handleMessage.
                    Message msg = Message.obtain();
                    msg.what = MSG_1;
                    handler.sendMessage(msg);
                }
            };
        }
        // 15 * 1000 = 15000 ms: the first run comes 15 s after the fragment becomes visible, then
        // one every 15 s.
        long time = 15 * 1000;
        timer1.schedule(task1, time, time);
    }

    /**
     * Built without a Looper argument, so it is bound to the thread that constructs the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_1:
                    // A silent background load: no dialog and no error toasts.
                    loadData(true,false);
                    break;
                default:
                    break;
            }
        }
    };

    public static final int MSG_1 = 1;

    /**
     * Timer.cancel discards pending runs. The method does nothing when polling is already off.
     */
    protected void cancleRefreshData() {
        if (timer1 != null) {
            timer1.cancel();
            timer1 = null;
        }

        if (task1 != null) {
            task1.cancel();
            task1 = null;
        }
    }
    /**
     * Polling runs only while the fragment is visible to the user.
     */
    @Override
    protected void onUserVisible() {
        setRefreshData();
    }

    @Override
    protected void onUserInvisible() {
        cancleRefreshData();
    }



    /**
     * Left empty; isBindEventBusHere returns false for this fragment.
     */
    @Override
    protected void onEventComming(EventData eventData) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onDestroy() {
        // Drops any in-flight list request tagged with TAG before the base teardown.
        OkHttpUtil.cancelRequest(TAG);
        super.onDestroy();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frg_mydevice_layout1;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        device_empty_layout = (EmptyLayout) ui.findViewById(R.id.device_empty_layout);
        refresh_view = (PullToRefreshLayout) ui.findViewById(R.id.refresh_view);
        mydevice_list = (PullableListView) ui.findViewById(R.id.mydevice_list);
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull is ignored while another is pending. When offline, the pull ends at once
                // with 1 and refresh stays false.
                if (refresh == false) {
                    if (NetUtil.isNetworkConnected(ui)) {
                        refresh = true;
                        loadData(false,false);
                    } else {
                        PromptUtil.showToastShortId(ui, R.string.network);
                        refresh_view.refreshFinish(1);
                    }
                }

            }

            // The load-more gesture does nothing; the whole list comes in one request.
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }

        });
        device_empty_layout.setClikListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.isNetworkConnected(ui)) {
                    // A retry from the empty layout shows the loading dialog. It is not a pull, so
                    // refresh is left unchanged.
                    loadData(false,true);
                } else {
                    PromptUtil.showToastShortId(ui, R.string.network);
                }
            }
        });
        mydevice_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter installed by the last successful reply. A getVaild
                // value of 0 opens the device; any other value shows the timeout tip.
                MyDeviceBean bean = adapter.getItem(position);
                int istimeout = bean.getVaild();
                if (istimeout == 0) {
                    Tool.skipHtml5(ui, bean);
                } else {
                    PromptUtil.showToastShortId(ui, R.string.device_timeout_tip);
                }
            }
        });
    }

    /**
     * Puts box_id under "data" and num under "num", then starts clazz through readyGo.
     */
    private void skipConfUI(Class<?> clazz, String box_id, int num) {
        Bundle bundle = new Bundle();
        bundle.putString("data", box_id);
        bundle.putInt("num", num);
        readyGo(clazz, bundle);
    }
}
