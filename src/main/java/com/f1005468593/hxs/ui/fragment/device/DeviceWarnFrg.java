/*
 * Displays the device list fetched with the query value dev_odd, refreshed every 15 seconds while
 * the fragment is visible. Loads start from first visibility, a pull, a tap on the empty layout,
 * or a Timer whose task posts MSG_1 to a Handler so that the request and view updates happen on
 * the Handler's thread. Each onResult reply is parsed by handlerDeviceResponse, which installs a
 * new adapter and ends a pending pull according to the refresh flag. A tapped row that has not
 * timed out opens through Tool.skipHtml5.
 */
package com.f1005468593.hxs.ui.fragment.device;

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

public class DeviceWarnFrg extends BaseFragment {
    private static final String TAG = DeviceWarnFrg.class.getSimpleName();

    private EmptyLayout device_empty_layout2;
    private PullToRefreshLayout refresh_view2;
    private PullableListView mydevice_list2;
    private MyDeviceListAdapter adapter;
    /**
     * True from an accepted pull until the next reply or error is handled. This ensures a single
     * refreshFinish call per pull and blocks overlapping pulls.
     */
    private boolean refresh = false;
    /**
     * Reassigned with each reply; a tapped row's bean is read from the adapter that shows it.
     */
    List<MyDeviceBean> beans;




    @Override
    protected void onFirstUserVisible() {
        loadData(false, false);
    }

    /**
     * Timer loads pass isAuto true so that their failures stay silent. TAG tags the request for
     * cancellation in onDestroy.
     */
    private void loadData(final boolean isAuto, boolean showDialog) {
        Map<String, String> params = new HashMap<>();
        params.put("params", "dev_odd");
        OkHttpUtil.get(ui, "https://api.device-service.example/native/device/list/?", null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Closes a pending pull with 1, the failure value used across this class.
                if (refresh == true) {
                    refresh = false;
                    refresh_view2.refreshFinish(1);
                }
                // A toast only for loads the user started: offline gets the network message,
                // anything else the general tip.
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
        // Only a SUCCESS reply with a parsed data list changes the screen, and it ends a pending
        // pull with 0. Every other outcome ends it with 1 and keeps the previous rows. Example: an
        // empty data array shows the empty layout and installs a zero-row adapter.
        MessageBean bean = JsonUtil.getResult(result);
        if (bean != null) {
            int code = bean.getCode();
            if (code == GlobalFied.SUCCESS) {
                beans = JsonUtil.json2ClassList(result, "data", MyDeviceBean.class);
                if (beans != null) {
                    if (beans.size() == 0) {
                        if (refresh == true) {
                            refresh = false;
                            refresh_view2.refreshFinish(0);
                        }
                        device_empty_layout2.setVisibility(View.VISIBLE);
                    } else {
                        device_empty_layout2.setVisibility(View.GONE);
                        if (refresh == true) {
                            refresh = false;
                            refresh_view2.refreshFinish(0);
                        }
                    }
                    // A new adapter for every reply keeps the positions used by the click listener
                    // matched to what is on screen.
                    adapter = new MyDeviceListAdapter(ui, beans);
                    mydevice_list2.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                } else {
                    if (refresh == true) {
                        refresh = false;
                        refresh_view2.refreshFinish(1);
                    }
                }
            } else {
                // The reply parsed, but its code was not SUCCESS.
                if (refresh == true) {
                    refresh = false;
                    refresh_view2.refreshFinish(1);
                }
            }
        } else {
            // There was no MessageBean to read from the reply.
            if (refresh == true) {
                refresh = false;
                refresh_view2.refreshFinish(1);
            }
        }

    }

    TimerTask task1;
    Timer timer1;
    // 后台定时数据更新
    public void setRefreshData() {
        // Clears any earlier schedule so that timers do not pile up. Since that leaves both fields
        // null, fresh instances are always created, as a cancelled Timer or TimerTask cannot be
        // reused.
        cancleRefreshData();
        if (timer1 == null) {
            timer1 = new Timer();
        }
        if (task1 == null) {
            task1 = new TimerTask() {

                @Override
                public void run() {
                    // Called on the Timer thread; the view work is handed off to the Handler.
                    Message msg = Message.obtain();
                    msg.what = MSG_1;
                    handler.sendMessage(msg);
                }
            };
        }
        // 15000 ms: the first fire comes 15 s after the fragment becomes visible, then one every
        // 15 s.
        long time = 15 * 1000;
        timer1.schedule(task1, time, time);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_1:
                    // A background reload with no dialog and no error toasts.
                    loadData(true, false);
                    break;
                default:
                    break;
            }
        }
    };

    public static final int MSG_1 = 1;


    /**
     * Stops future timer runs and nulls both fields so that setRefreshData starts from scratch.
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
     * Polling runs only while the fragment is visible.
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
     * Nothing to handle; isBindEventBusHere returns false.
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
        // Cancels any request still tagged TAG before the base teardown.
        OkHttpUtil.cancelRequest(TAG);
        super.onDestroy();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frg_mydevice_layout2;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {

        device_empty_layout2 = (EmptyLayout) ui.findViewById(R.id.device_empty_layout2);
        refresh_view2 = (PullToRefreshLayout) ui.findViewById(R.id.refresh_view2);
        mydevice_list2 = (PullableListView) ui.findViewById(R.id.mydevice_list2);
        refresh_view2.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A second pull during a pending one is ignored. When offline, the pull ends
                // immediately with 1.
                if (refresh == false) {
                    if (NetUtil.isNetworkConnected(ui)) {
                        refresh = true;
                        loadData(false, false);
                    } else {
                        PromptUtil.showToastShortId(ui, R.string.network);
                        refresh_view2.refreshFinish(1);
                    }
                }

            }

            // The load-more gesture is a no-op because the list is not paged.
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }

        });
        device_empty_layout2.setClikListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.isNetworkConnected(ui)) {
                    // The empty-layout retry shows the dialog and leaves refresh untouched.
                    loadData(false,true);
                } else {
                    PromptUtil.showToastShortId(ui, R.string.network);
                }
            }
        });
        mydevice_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is the one from the latest successful reply. A getVaild value of 0
                // opens the device; any other value shows the timeout tip.
                MyDeviceBean bean = adapter.getItem(position);
                int istimeout = bean.getVaild();
                if (istimeout == 0) {
                    enterDevice(bean);
                } else {
                    PromptUtil.showToastShortId(ui, R.string.device_timeout_tip);
                }
            }
        });
    }

    private void enterDevice(MyDeviceBean myDevice) {
        Tool.skipHtml5(ui, myDevice);
    }

}
