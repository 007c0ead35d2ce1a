/*
 * Lists devices fetched with the query value normal and refreshes them every 15 seconds while
 * visible, using the same load, parse and polling cycle as its sibling fragments. A load comes
 * from first visibility, a user pull, a tap on the empty layout, or a Timer task that posts MSG_1
 * to a Handler. Each onResult reply passes through handlerDeviceResponse, which installs a new
 * adapter and settles any pending pull through the shared refresh flag. Tapping a row that has not
 * timed out sends it to handleDevType. That method chooses between two native video screens and
 * the web page opened by Tool.skipHtml5, based on the row's device type.
 */
package com.f1005468593.hxs.ui.fragment.device;

import android.content.Intent;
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
import com.f1005468593.hxs.ui.video.activity.EZChannelActivity;
import com.f1005468593.hxs.ui.video.activity.EzvizActivity;
import com.f1005468593.hxs.ui.video.activity.VideoActivity;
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

public class DeviceNorFrg extends BaseFragment {
    private static final String TAG = DeviceNorFrg.class.getSimpleName();

    private EmptyLayout device_empty_layout3;
    private PullToRefreshLayout refresh_view3;
    private PullableListView mydevice_list3;

    /**
     * Set only by an accepted pull and cleared by the first reply or error handled after it, so
     * refreshFinish runs once per pull. Timer loads leave it alone, so an earlier timer reply can
     * close the pull.
     */
    private boolean refresh = false;
    private MyDeviceListAdapter adapter;
    /**
     * Swapped in on every reply; a tapped row's bean is read from the adapter that shows it.
     */
    List<MyDeviceBean> beans;





    @Override
    protected void onFirstUserVisible() {
        loadData(false,false);
    }

    /**
     * isAuto is true only for timer loads, which suppress error toasts. showDialog goes to
     * OkHttpUtil.get unchanged. TAG lets onDestroy cancel the request.
     */
    private void loadData(final boolean isAuto, boolean showDialog) {
        Map<String, String> params = new HashMap<>();
        params.put("params", "normal");
        OkHttpUtil.get(ui, "https://api.device-service.example/native/device/list/?", null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // A failed request ends a pending pull with 1, the same value the failure branches
                // of handlerDeviceResponse use.
                if (refresh == true) {
                    refresh = false;
                    refresh_view3.refreshFinish(1);
                }
                // User-started loads explain the failure: the network message when offline,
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
        // A parsed list, even an empty one, finishes a pending pull with 0. A missing bean, a code
        // other than SUCCESS or a null list finishes it with 1 and leaves the current rows in
        // place. Example: a SUCCESS reply with three devices hides the empty layout, finishes the
        // pull with 0 and shows three rows.
        MessageBean bean = JsonUtil.getResult(result);
        if (bean != null) {
            int code = bean.getCode();
            if (code == GlobalFied.SUCCESS) {
                // Overwrites the shared list on success; a null list goes to the else branch
                // below.
                beans = JsonUtil.json2ClassList(result, "data", MyDeviceBean.class);
                if (beans != null) {
                    if (beans.size() == 0) {
                        if (refresh == true) {
                            refresh = false;
                            refresh_view3.refreshFinish(0);
                        }
                        device_empty_layout3.setVisibility(View.VISIBLE);
                    } else {
                        device_empty_layout3.setVisibility(View.GONE);
                        if (refresh == true) {
                            refresh = false;
                            refresh_view3.refreshFinish(0);
                        }
                    }
                    // Replacing the adapter on each reply, including an empty one, clears stale
                    // rows and keeps position lookups in the click listener aligned with the rows
                    // on screen.
                    adapter = new MyDeviceListAdapter(ui, beans);
                    mydevice_list3.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                } else {
                    if (refresh == true) {
                        refresh = false;
                        refresh_view3.refreshFinish(1);
                    }
                }
            } else {
                // The server answered with a code other than SUCCESS.
                if (refresh == true) {
                    refresh = false;
                    refresh_view3.refreshFinish(1);
                }
            }
        } else {
            // The reply could not be read into a MessageBean.
            if (refresh == true) {
                refresh = false;
                refresh_view3.refreshFinish(1);
            }
        }

    }

    /**
     * Null while polling is off; setRefreshData always installs new instances.
     */
    TimerTask task1;
    Timer timer1;
    // 后台定时数据更新
    public void setRefreshData() {
        // Cancelling first keeps a second onUserVisible from leaving two timers running. After it
        // both fields are null, so a new Timer and TimerTask are always made, which is required
        // because cancelled ones cannot be scheduled again.
        cancleRefreshData();
        if (timer1 == null) {
            timer1 = new Timer();
        }
        if (task1 == null) {
            task1 = new TimerTask() {

                @Override
                public void run() {
                    // The TimerTask runs off the main thread, so it only hands MSG_1 to the
                    // Handler, which does the load.
                    Message msg = Message.obtain();
                    msg.what = MSG_1;
                    handler.sendMessage(msg);
                }
            };
        }
        // 15 * 1000 = 15000 ms, used both as the initial delay and as the period.
        long time = 15 * 1000;
        timer1.schedule(task1, time, time);
    }

    /**
     * The no-argument Handler uses the Looper of the thread that builds the fragment, so loadData
     * runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_1:
                    // A quiet background load: no dialog and no toasts on failure.
                    loadData(true,false);
                    break;
                default:
                    break;
            }
        }
    };

    public static final int MSG_1 = 1;


    /**
     * Stops the timer and drops both references. It does nothing if polling is already off.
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
     * Polling starts with visibility and stops in onUserInvisible.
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
     * Left empty; isBindEventBusHere returns false.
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
        // Cancels outstanding requests tagged with TAG before the base class tears down.
        OkHttpUtil.cancelRequest(TAG);
        super.onDestroy();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frg_mydevice_layout3;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {

        device_empty_layout3 = (EmptyLayout) ui.findViewById(R.id.device_empty_layout3);
        refresh_view3 = (PullToRefreshLayout) ui.findViewById(R.id.refresh_view3);
        mydevice_list3 = (PullableListView) ui.findViewById(R.id.mydevice_list3);

        refresh_view3.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Extra pulls are ignored while one is pending. When offline, the pull closes at
                // once with 1 and no request is sent.
                if (refresh == false) {
                    if (NetUtil.isNetworkConnected(ui)) {
                        refresh = true;
                        loadData(false,false);
                    } else {
                        PromptUtil.showToastShortId(ui, R.string.network);
                        refresh_view3.refreshFinish(1);
                    }
                }

            }

            // No paging; the load-more gesture is ignored.
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }

        });
        device_empty_layout3.setClikListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-layout retry shows the loading dialog and does not touch refresh.
                if (NetUtil.isNetworkConnected(ui)) {
                    loadData(false,true);
                } else {
                    PromptUtil.showToastShortId(ui, R.string.network);
                }
            }
        });

        mydevice_list3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row comes from the adapter the list currently shows. A getVaild value of 0
                // lets it through to handleDevType; any other value shows the timeout tip.
                MyDeviceBean bean = adapter.getItem(position);
                int istimeout = bean.getVaild();
                 if (istimeout == 0) {
                    handleDevType(bean);
                 } else {
                     PromptUtil.showToastShortId(ui, R.string.device_timeout_tip);
                 }
            }
        });
    }

    private void handleDevType(MyDeviceBean bean) {
        // A switch on a String throws NullPointerException when the value is null, so getDevtype
        // must return a value. The two camera cases open native screens; any other type goes to
        // enterDevice.
        switch (bean.getDevtype()) {
            case "camera_hk":
                // Passes box_id, name, master and agent as separate extras under the camera keys.
                Intent intent = new Intent(getContext(), VideoActivity.class);
                intent.putExtra("cameraDevId" , bean.getBox_id());
                intent.putExtra("cameraDevName" , bean.getName());
                intent.putExtra("cameraDevMaster" , bean.getMaster());
                intent.putExtra("cameraDevAgent" , bean.getAgent());
                startActivity(intent);
                break;
            case "camera_ys":
                // The bundle is filled before the checks below, but it is only used when the
                // device is neither disabled nor expired.
                Bundle ezBundle=new Bundle();
                ezBundle.putString("EZ_DEVICE_SERIAL", bean.getBox_id());
                ezBundle.putString("EZ_VERIFY_CODE", bean.getVerify_code());
                ezBundle.putInt("cameraDevMaster" , bean.getMaster());
                ezBundle.putInt("ezType", bean.getCamera_type());
                ezBundle.putInt("cameraDevAgent" , bean.getAgent());
                // Disabled is checked before expired, so a device that is both shows only the
                // disable tip.
                if (bean.isDisable()) {
                    PromptUtil.showToastShortId(ui, R.string.disable_tip);
                } else if (bean.is_expire()) {
                    PromptUtil.showToastShortId(ui, R.string.expire_tip);
                } else {
                    Intent intentEZ;
                    // A camera_type of 0 opens EzvizActivity; any other value opens
                    // EZChannelActivity. The same bundle also carries the type as ezType.
                    if (bean.getCamera_type() == 0) {
                        intentEZ = new Intent(getContext(), EzvizActivity.class);
                    } else {
                        intentEZ = new Intent(getContext(), EZChannelActivity.class);
                    }
                    intentEZ.putExtras(ezBundle);
                    startActivity(intentEZ);
                }
                break;
            default:
                enterDevice(bean);
                break;
        }
    }

    /**
     * Any device type other than the two camera types opens through Tool.skipHtml5.
     */
    private void enterDevice(MyDeviceBean myDevice) {
        Tool.skipHtml5(ui, myDevice);
    }
}
