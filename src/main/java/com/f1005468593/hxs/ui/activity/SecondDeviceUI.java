/*
 * Shows one device group's contents, its subgroups and then its devices, as rows rebuilt from a
 * server response for the current group_id. onResume starts a timer whose ticks go through the
 * Handler to loadData. Pull-to-refresh and the empty-view retry also call loadData. Every response
 * goes to handlerDeviceResponse, which clears or keeps the rows and calls createView. The refresh
 * flag is shared by every load and decides whether a pending pull is finished. Long-press menus
 * lead to rename, remove-from-group and delete requests, and a successful delete or removal
 * reloads the list.
 */
package com.f1005468593.hxs.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.responseModel.DeviceBean;
import com.f1005468593.hxs.model.responseModel.GroupBean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.MyDeviceBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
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
import com.tools.pulltorefresh.PullableScrollView;
import com.tools.time.TimeUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.MyBottomPopWindow;
import com.tools.widgets.MyDialogListener;
import com.tools.widgets.MyPopWindow;
import com.tools.widgets.MyToolBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class SecondDeviceUI extends BaseActivity {

    /**
     * Labels every OkHttpUtil request made here; onDestroy passes the same value to
     * OkHttpUtil.cancelRequest, so requests still running when the screen closes are cancelled
     * together.
     */
    private static final String TAG = SecondDeviceUI.class.getSimpleName();

    private MyToolBar second_toolbar;

    private EmptyLayout second_empty_layout;

    private LinearLayout linear_bar;

    private PullToRefreshLayout second_refresh_view;

    private PullableScrollView second_list;

    /**
     * Filled by createView with one inflated row per subgroup followed by one per device;
     * successful and no-data responses clear it first.
     */
    private LinearLayout second_device_layout;

    /**
     * True only while a pull-to-refresh load is in flight. Each response path that finds it set
     * clears it and calls refreshFinish, with 0 on success and no-data paths and 1 on failure
     * paths. Timer loads read the same flag, so whichever load finishes first ends a pending pull.
     */
    private boolean refresh = false;

    /**
     * Id of the displayed group, read from the launching extras; sent with the list load, the
     * remove-from-group request and both actions of the top menu.
     */
    String group_id = "";

    /**
     * Rebuilt on every open. The click listener inside reads this field, so it dismisses the
     * window that was built most recently; popWindow below works the same way.
     */
    MyPopWindow topPopWindow;

    MyBottomPopWindow popWindow;

    /**
     * timer1 and task1 exist only between setRefreshData and cancleRefreshData, which cancels and
     * nulls both.
     */
    Timer timer1;

    TimerTask task1;

    public static final int MSG_1 = 1;

    /**
     * Uses the Looper of the main thread that constructs the activity. Timer ticks come from the
     * Timer's own thread, and this Handler moves the loadData call back to the thread that may
     * touch views.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_1:
                    // Timer loads pass isAuto true so their failures show no toast, and showDialog
                    // false.
                    loadData(true, false);
                    break;
            }
        }

    };

    @Override
    public int bindLayout() {
        return R.layout.ui_second_device;
    }

    @Override
    protected void initView() {
        second_toolbar = (MyToolBar) findViewById(R.id.second_toolbar);
        second_empty_layout = (EmptyLayout) findViewById(R.id.second_empty_layout);
        linear_bar = (LinearLayout) findViewById(R.id.linear_bar);
        translucentStatus(linear_bar);
        linear_bar.setVisibility(View.GONE);
        second_refresh_view = (PullToRefreshLayout) findViewById(R.id.second_refresh_view);
        second_list = (PullableScrollView) findViewById(R.id.second_list);
        second_device_layout = (LinearLayout) findViewById(R.id.second_device_layout);

        second_toolbar.getLeftBtn().setBackgroundResource(
                R.drawable.back_selector);
        second_toolbar.getLeftBtn().setVisibility(View.VISIBLE);

        second_toolbar.getRightBtn().setBackgroundResource(
                R.drawable.add_selector);
        second_toolbar.getRightBtn().setVisibility(View.VISIBLE);

        // With no extras, group_id keeps its initial empty string. If the extras lack a key,
        // Bundle.getString returns null.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                group_id = bundle.getString("group_id");
                second_toolbar.setToolbar_title(bundle.getString("group_name"));
            }
        }

    }

    @Override
    protected void initViewEvent() {
        // 返回
        second_toolbar.getLeftBtn().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        second_toolbar.getRightBtn().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTopPopWindow();
            }
        });

        second_refresh_view
                .setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh(
                            PullToRefreshLayout pullToRefreshLayout) {
                        // Ignores a new pull while one is still loading. On the offline branch
                        // refresh stays false and the pull is ended as failed at once.
                        if (!refresh) {
                            if (NetUtil.isNetworkConnected(SecondDeviceUI.this)) {
                                refresh = true;
                                loadData(false, false);
                            } else {
                                PromptUtil.showToastShortId(SecondDeviceUI.this,
                                        R.string.network);
                                // 网络有问题时需要调动该行代码告诉PullToRefreshLayout刷新失败
                                second_refresh_view.refreshFinish(1);
                            }
                        }
                    }

                    @Override
                    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                    }
                });

        second_empty_layout.setClikListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NetUtil.isNetworkConnected(SecondDeviceUI.this)) {
                    // This retry does not set refresh, so it finishes no pull. It is the only
                    // caller that passes showDialog true.
                    loadData(false, true);
                } else {
                    PromptUtil.showToastShortId(SecondDeviceUI.this,
                            R.string.network);
                }
            }
        });
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected boolean setOverridePendingMode() {
        return false;
    }

    @Override
    protected OverridePendingMode activityInOutType() {
        return null;
    }

    @Override
    protected void onEventComming(EventData eventData) {

    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType type) {

    }

    @Override
    protected void onNetWorkDisConnect() {

    }

    @Override
    protected void onPause() {
        // Stopping the timer in onPause and starting it in onResume limits automatic reloads to
        // the time the screen is in front. The first tick comes 50 ms after resuming, so coming
        // back from the rename, move or child-group screens reloads the list.
        cancleRefreshData();
        super.onPause();
    }

    @Override
    protected void onResume() {
        setRefreshData();
        super.onResume();
    }

    /**
     * Sends a GET with group_id and routes any body to handlerDeviceResponse. isAuto only controls
     * the error toasts, and showDialog is passed unchanged to OkHttpUtil.get.
     */
    private void loadData(boolean isAuto, boolean showDialog) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("group_id", group_id);
        OkHttpUtil.get(SecondDeviceUI.this, "https://api.vendor.example/native/device/group/index?", null,
                params, TAG, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (refresh) {
                            refresh = false;
                            second_refresh_view.refreshFinish(1);
                        }
                        // For user loads, connectivity is checked when the error arrives: offline
                        // shows the network toast, otherwise the generic tip.
                        if (!isAuto) {
                            if (!NetUtil.isNetworkConnected(SecondDeviceUI.this)) {
                                PromptUtil.showToastShortId(SecondDeviceUI.this,
                                        R.string.network);
                            } else {
                                PromptUtil.showToastShortId(SecondDeviceUI.this,
                                        R.string.comon_tip);
                            }
                        }
                    }

                    @Override
                    public void onResult(String response) {
                        handlerDeviceResponse(response);
                    }

                }, showDialog);
    }

    /**
     * Parses the common envelope first, then picks one of four outcomes. SUCCESS with a body that
     * maps rebuilds the rows, or shows the empty view when both lists are empty. NODATA clears the
     * rows and shows the empty view, and both of these end a pull as succeeded. Any other code, or
     * an envelope that does not parse, keeps the current rows and ends a pull as failed.
     */
    private void handlerDeviceResponse(String response) {

        MessageBean bean = JsonUtil.getResult(response);
        if (null != bean) {
            int code = bean.getCode();
            if (code == GlobalFied.SUCCESS) {
                DeviceBean beans = JsonUtil.json2Obj(response, null,
                        DeviceBean.class);
                if (beans != null) {
                    // Clearing before the emptiness check means a success with two empty lists
                    // also removes the old rows.
                    second_device_layout.removeAllViews();
                    List<GroupBean> groups = beans.getGroup();
                    List<MyDeviceBean> devices = beans.getDevice();
                    // Example: 0 groups and 0 devices show the empty view. 2 groups and 0 devices
                    // hide it and produce two group rows.
                    if (groups.size() == 0 && devices.size() == 0) {
                        if (refresh) {
                            refresh = false;
                            second_refresh_view.refreshFinish(0);
                        }
                        second_empty_layout.setVisibility(View.VISIBLE);
                    } else {
                        second_empty_layout.setVisibility(View.GONE);
                        if (refresh) {
                            refresh = false;
                            // The pull is reported finished before the rows are inflated.
                            second_refresh_view.refreshFinish(0);
                        }
                        createView(groups, devices);
                    }
                } else {
                    // A body with code 0 that does not map to DeviceBean leaves the old rows and
                    // the empty view unchanged and ends the pull as failed.
                    if (refresh) {
                        refresh = false;
                        second_refresh_view.refreshFinish(1);
                    }
                }
            } else if (code == GlobalFied.NODATA) {
                second_device_layout.removeAllViews();
                second_empty_layout.setVisibility(View.VISIBLE);
                if (refresh) {
                    refresh = false;
                    second_refresh_view.refreshFinish(0);
                }
            } else {
                if (refresh) {
                    refresh = false;
                    second_refresh_view.refreshFinish(1);
                }
            }
        } else {
            if (refresh) {
                refresh = false;
                second_refresh_view.refreshFinish(1);
            }
        }
    }

    /**
     * Appends rows in response order, all groups before all devices. Each row is tagged with its
     * bean, so the click and long-click listeners and the popup actions get the bean back from the
     * view.
     */
    protected void createView(List<GroupBean> groups,
                              List<MyDeviceBean> devices) {
        int groupsize = groups.size();
        int devicesize = devices.size();
        for (int i = 0; i < groupsize; i++) {
            final GroupBean groupbean = groups.get(i);
            View convertView = LayoutInflater.from(SecondDeviceUI.this).inflate(
                    R.layout.item_group_layout, null);
            TextView group_name = (TextView) convertView
                    .findViewById(R.id.group_name);
            TextView device_num = (TextView) convertView
                    .findViewById(R.id.device_num);
            group_name.setText(groupbean.getName());
            device_num.setText(groupbean.getNum() + "");
            // showPopWindow receives this tag as obj, and rename tells groups from devices by
            // instanceof GroupBean on it.
            convertView.setTag(groupbean);

            // Copied into final locals so the click listener keeps this iteration's id and name
            // after the loop moves on.
            final String id = groupbean.getGroup_id();
            final String groupname = groupbean.getName();

            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    bundle.putString("group_id", id);
                    bundle.putString("group_name", groupname);
                    startUI(ThreeDeviceUI.class, bundle);
                }
            });

            convertView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showPopWindow(false, v.getTag());
                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire and open ThreeDeviceUI.
                    return true;
                }
            });
            second_device_layout.addView(convertView);
        }

        for (int j = 0; j < devicesize; j++) {
            final MyDeviceBean deviceBeean = devices.get(j);
            View convertView = LayoutInflater.from(SecondDeviceUI.this).inflate(
                    R.layout.item_mydevice_list, null);

            ImageView mydevice_icon = (ImageView) convertView
                    .findViewById(R.id.mydevice_icon);
            TextView device_name = (TextView) convertView
                    .findViewById(R.id.device_name);
            TextView device_model = (TextView) convertView
                    .findViewById(R.id.device_model);
            TextView device_warn = (TextView) convertView
                    .findViewById(R.id.device_warn);
            TextView device_code = (TextView) convertView
                    .findViewById(R.id.device_code);
            TextView device_timeout = (TextView) convertView
                    .findViewById(R.id.device_timeout);
            TextView device_time_tip = (TextView) convertView
                    .findViewById(R.id.device_time_tip);

            convertView.setTag(deviceBeean);

            // icon_fail is shown while the image loads and also when the load fails.
            Glide.with(SecondDeviceUI.this).load(deviceBeean.getIcon())
                    .placeholder(R.drawable.icon_fail)
                    .error(R.drawable.icon_fail).crossFade().into(mydevice_icon);
            device_name.setText(deviceBeean.getName());
            // 激活状态 -3(睡眠）
            // 正常状态1
            // 预警状态2、3
            // 关闭状态4
            // 断联状态5
            switch (deviceBeean.getStatus()) {
                case 0:

                    // Under status 0, any box status other than 0, 1 or 2 gets the same label as
                    // 1.
                    switch (deviceBeean.getBoxstatus()) {
                        case 0:
                            device_model.setText(R.string.device_model_ndis);
                            break;
                        case 1:
                            device_model.setText(R.string.device_model_conn);
                            break;
                        case 2:
                            device_model.setText(R.string.device_model_no);
                            break;
                        default:
                            device_model.setText(R.string.device_model_conn);
                            break;
                    }
                    device_model.setTextColor(Color.parseColor("#FF999999"));
                    break;
                // Statuses 1, 7, 9, 11, 13 and 15 fall through to one branch and share the normal
                // label and color.
                case 1:
                    // 设备名称旁的文字
                case 7:

                case 9:
                case 11:
                case 13:
                case 15:
                    device_model.setText(R.string.device_model_nor);
                    device_model.setTextColor(Color.parseColor("#30C97F"));
                    break;

                // Statuses 2, 3, 8, 10, 12, 14 and 16 share the warning label and color.
                case 2:

                case 3:
                case 8:
                case 10:
                case 12:
                case 14:
                case 16:
                    device_model.setText(R.string.device_model_warn);
                    device_model.setTextColor(Color.parseColor("#FF9C2d"));
                    break;
                case 4:
                    device_model.setText(R.string.device_model_clos);
                    device_model.setTextColor(Color.parseColor("#EA6063"));
                    break;
                case 5:

                    // Under status 5, every box status except 9 gets the same label as 8. All of
                    // them use the same color as status 4.
                    switch (deviceBeean.getBoxstatus()) {
                        case 8:
                            device_model.setText(R.string.device_model_dis);
                            break;
                        case 9:
                            device_model.setText(R.string.device_model_ddis);
                            break;
                        default:
                            device_model.setText(R.string.device_model_dis);
                            break;
                    }
                    device_model.setTextColor(Color.parseColor("#EA6063"));
                    break;

                case -3:
                    device_model.setText(R.string.dormancy_text);
                    device_model.setTextColor(Color.parseColor("#30C97F"));
                    break;
                default:
                    device_model.setText(R.string.device_model_default);
                    device_model.setTextColor(Color.parseColor("#FF999999"));
                    break;
            }

            // 是否显示预警
            if (deviceBeean.getHaswarning() == 0) {
                device_warn.setVisibility(View.GONE);
            } else {
                device_warn.setVisibility(View.VISIBLE);
            }

            device_code.setText(deviceBeean.getBox_id());

            // 是否显示到期时间
            if (deviceBeean.isShow_expire_date()) {
                device_timeout.setVisibility(View.VISIBLE);
                device_time_tip.setVisibility(View.VISIBLE);
                device_timeout.setText(TimeUtil.strFormatStr(deviceBeean
                        .getExpire_date()));
            } else {
                device_timeout.setVisibility(View.GONE);
                device_time_tip.setVisibility(View.GONE);
            }

            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The bean is read back from the tag set above. The device opens only when
                    // getVaild returns 0; any other value shows device_timeout_tip instead.
                    MyDeviceBean bean = (MyDeviceBean) v.getTag();
                    int istimeout = bean.getVaild();

                    if (istimeout == 0) {
                        handleDevType(bean);
                    } else {
                        PromptUtil.showToastShortId(SecondDeviceUI.this,
                                R.string.device_timeout_tip);
                    }
                }
            });

            convertView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showPopWindow(true, v.getTag());
                    return true;
                }
            });

            second_device_layout.addView(convertView);
        }
    }

    /**
     * Chooses the next screen by exact match on the getDevtype string. The two listed camera types
     * open native video screens, and everything else goes through Tool.skipHtml5.
     */
    private void handleDevType(MyDeviceBean bean) {

        switch (bean.getDevtype()) {
            case "camera_ys":
                Bundle ezBundle = new Bundle();
                ezBundle.putString("EZ_DEVICE_SERIAL", bean.getBox_id());
                ezBundle.putString("EZ_VERIFY_CODE", bean.getVerify_code());
                ezBundle.putString("ezName", bean.getName());
                ezBundle.putInt("ezType", bean.getCamera_type());
                ezBundle.putInt("cameraDevMaster", bean.getMaster());
                ezBundle.putInt("cameraDevAgent", bean.getAgent());
                Intent intent;
                // camera_type 0 opens EzvizActivity and any other value opens EZChannelActivity.
                // Both get the same bundle, including ezType.
                if (bean.getCamera_type() == 0) {
                    intent = new Intent(SecondDeviceUI.this, EzvizActivity.class);
                } else {
                    intent = new Intent(SecondDeviceUI.this, EZChannelActivity.class);
                }

                intent.putExtras(ezBundle);
                startActivity(intent);
                break;
            case "camera_hk":
                // This branch passes id, name, master and agent as separate extras under its own
                // key names, and no verify code.
                Intent intent1 = new Intent(SecondDeviceUI.this, VideoActivity.class);
                intent1.putExtra("cameraDevId", bean.getBox_id());
                intent1.putExtra("cameraDevName", bean.getName());
                intent1.putExtra("cameraDevMaster", bean.getMaster());
                intent1.putExtra("cameraDevAgent", bean.getAgent());
                startActivity(intent1);
                break;
            default:
                // Any devtype other than the two above, including an empty one, hands the whole
                // bean to Tool.skipHtml5.
                Tool.skipHtml5(SecondDeviceUI.this, bean);
                break;
        }
    }

    /**
     * 显示 复用PoPWindow
     *
     * @param b
     */
    private void showPopWindow(final boolean b, final Object obj) {
        // b is true for device rows and false for group rows, and obj is that row's tag. A new
        // window is built for every long press, and each button closes it before its action runs.
        popWindow = new MyBottomPopWindow(SecondDeviceUI.this,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow.dismiss();
                        switch (v.getId()) {

                            case R.id.rename:
                                rename(obj);
                                break;
                            case R.id.del:
                                removeFromGroup(obj);
                                break;
                            case R.id.del_f:
                                delete(b, obj);
                                break;
                            case R.id.cancel:
                                popWindow.dismiss();
                                break;
                        }
                    }
                });
        // For devices, del removes the device from this group and del_f deletes it. For groups,
        // del is hidden and del_f deletes the group, so removeFromGroup is reached only with
        // device beans.
        if (b) {
            popWindow.setViewText(R.id.del, R.string.device_rmg);
            popWindow.setViewText(R.id.del_f, R.string.device_remove);

        } else {
            popWindow.setViewText(R.id.del_f, R.string.device_rmgroup);
            popWindow.setVisibilty(R.id.del, View.GONE);
        }
        // The popup is anchored to the view with id main_id.
        popWindow.showPopupWindow(findViewById(R.id.main_id), 0);
    }

    /*
     * 从分组中移除
     */
    private void removeFromGroup(final Object obj) {
        // Asks for confirmation, then sends a DELETE with the device's box_id as data and the
        // current group_id as msg. The cast to MyDeviceBean depends on showPopWindow hiding this
        // action for group rows.
        PromptUtil.showDialogById(SecondDeviceUI.this, R.string.dialog_title,
                R.string.dialog_rmgp, R.string.dialog_btn_pos,
                R.string.dialog_btn_neg, true, new MyDialogListener() {
                    @Override
                    public void onPositive() {
                        if (obj != null) {
                            MyDeviceBean bean = (MyDeviceBean) obj;

                            Map<String, String> params = new HashMap<String, String>();
                            params.put("data", bean.getBox_id());
                            params.put("msg", group_id);
                            // Network errors show device_del_fail here, while server replies go
                            // through handlerDelResponse, which uses its own dev_rm_succ and
                            // dev_rm_fail toasts.
                            OkHttpUtil.commonMethod(SecondDeviceUI.this, "DELETE", "https://api.vendor.example/native/device/group/nexus/", params, null, null, null, TAG,
                                    new StringCallback() {
                                        @Override
                                        public void onError(Call call,
                                                            Exception e) {
                                            PromptUtil.showToastShortId(
                                                    SecondDeviceUI.this,
                                                    R.string.device_del_fail);

                                        }

                                        @Override
                                        public void onResult(String response) {
                                            handlerDelResponse(response);
                                        }
                                    }, false);
                        }
                    }

                    @Override
                    public void onNegative() {

                    }
                });
    }

    /**
     * 设备、组删除
     *
     * @param b
     * @param obj
     */
    private void delete(final boolean b, final Object obj) {

        // b picks both the confirmation text and the request: a device delete sends box_id, and a
        // group delete sends group_id to a different endpoint.
        int content;
        if (b) {
            content = R.string.dialog_del;
        } else {
            content = R.string.dialog_delgp;
        }

        PromptUtil.showDialogById(SecondDeviceUI.this, R.string.dialog_title,
                content, R.string.dialog_btn_pos, R.string.dialog_btn_neg,
                true, new MyDialogListener() {
                    @Override
                    public void onPositive() {
                        if (b) {
                            // 删除设备
                            if (obj != null) {
                                MyDeviceBean bean = (MyDeviceBean) obj;

                                Map<String, String> params = new HashMap<String, String>();
                                params.put("data", bean.getBox_id());
                                OkHttpUtil.commonMethod(SecondDeviceUI.this, "DELETE", "https://api.vendor.example/native/device/info/", params, null, null, null, TAG,
                                        new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e) {
                                                PromptUtil.showToastShortId(SecondDeviceUI.this,
                                                        R.string.device_del_fail);
                                            }

                                            @Override
                                            public void onResult(String response) {
                                                handlerDelResponse(response);
                                            }
                                        }, false);
                            }

                        } else {
                            // 删除组
                            if (obj != null) {
                                GroupBean bean = (GroupBean) obj;

                                Map<String, String> params = new HashMap<String, String>();
                                params.put("data", bean.getGroup_id());
                                // Same shape as the device branch, with only the id and endpoint
                                // changed. Both branches share handlerDelResponse.
                                OkHttpUtil.commonMethod(SecondDeviceUI.this, "DELETE",
                                        "https://api.vendor.example/native/device/group/manager/", params, null, null, null, TAG,
                                        new StringCallback() {
                                            @Override
                                            public void onError(Call call,
                                                                Exception e) {
                                                PromptUtil
                                                        .showToastShortId(
                                                                SecondDeviceUI.this,
                                                                R.string.device_del_fail);

                                            }

                                            @Override
                                            public void onResult(String response) {
                                                handlerDelResponse(response);
                                            }
                                        }, false);
                            }
                        }
                    }

                    @Override
                    public void onNegative() {

                    }
                });
    }

    /**
     * 设备、组删除返回处理
     *
     * @param response
     */
    private void handlerDelResponse(String response) {

        // On success the list is reloaded as a user load (isAuto false), so a failed reload shows
        // a toast. Any other code shows the failure toast.
        MessageBean bean = JsonUtil.getResult(response);
        // A response that does not parse counts as a failure.
        if (null == bean) {
            PromptUtil.showToastShortId(SecondDeviceUI.this,
                    R.string.dev_rm_fail);
        } else {
            int code = bean.getCode();
            if (code == GlobalFied.SUCCESS) {
                PromptUtil.showToastShortId(SecondDeviceUI.this,
                        R.string.dev_rm_succ);
                loadData(false, false);
            } else {
                PromptUtil.showToastShortId(SecondDeviceUI.this,
                        R.string.dev_rm_fail);
            }
        }
    }

    /**
     * 重命名交互
     *
     * @param obj
     */
    private void rename(Object obj) {
        // 重命名(跳转更改名字页面)
        Bundle bundle = new Bundle();
        String name;
        // Anything that is not a GroupBean is cast to MyDeviceBean. Groups send tran_flag
        // rename_gp with group_id, devices send rename_dev with box_id, and both pass the current
        // name under fileNames. The new name shows up through the reload that starts when this
        // screen resumes.
        if (obj instanceof GroupBean) {
            GroupBean bean = (GroupBean) obj;
            name = bean.getName();
            bundle.putString("tran_flag", "rename_gp");
            bundle.putString("group_id", bean.getGroup_id());
        } else {
            MyDeviceBean bean = (MyDeviceBean) obj;
            name = bean.getName();
            bundle.putString("tran_flag", "rename_dev");
            bundle.putString("box_id", bean.getBox_id());
        }
        bundle.putString("fileNames", name);
        startUI(RenameUI.class, bundle);
    }

    /**
     * 设置开始启动定时器刷新数据
     */
    public void setRefreshData() {
        // Cancelling first keeps repeated resumes from leaving two timers running. Because it
        // leaves timer1 null, a new Timer is built on every call, and a cancelled Timer cannot
        // take new tasks.
        cancleRefreshData();
        if (timer1 == null) {
            timer1 = new Timer();
        }
        // The task only posts MSG_1. The network call starts later on the Handler's thread and
        // returns asynchronously, so a slow reply can still be pending at the next tick.
        task1 = new TimerTask() {
            public void run() {
                Message msg = Message.obtain();
                msg.what = MSG_1;
                handler.sendMessage(msg);
            }
        };
        // The period is 15 * 1000 = 15000 ms and the first run comes after 50 ms. Timer.schedule
        // with a period uses fixed-delay timing, so each run is timed from when the previous one
        // actually ran.
        int time = 15 * 1000;
        timer1.schedule(task1, 50, time);
    }

    /**
     * 取消定时刷新数据
     */
    protected void cancleRefreshData() {
        // Cancels and nulls the timer and the task separately, so it does nothing when nothing is
        // scheduled and can be called from onPause, setRefreshData and onDestroy alike.
        if (timer1 != null) {
            timer1.cancel();
            timer1 = null;
        }
        if (task1 != null) {
            task1.cancel();
            task1 = null;
        }
    }

    @Override
    public void onDestroy() {
        // Requests still in flight are dropped by their shared TAG before the timer is stopped and
        // the base class is torn down.
        OkHttpUtil.cancelRequest(TAG);
        cancleRefreshData();
        super.onDestroy();
    }

    /**
     * 显示PopWindow
     */
    private void showTopPopWindow() {
        // Opens the toolbar's add menu. Clicks are handled by view id, and both actions pass the
        // current group_id as parent to the next screen.
        topPopWindow = new MyPopWindow(SecondDeviceUI.this,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        topPopWindow.dismiss();
                        switch (v.getId()) {

                            case R.id.add_group:
                                Bundle bd = new Bundle();
                                bd.putString("parent", group_id);
                                // add_group opens MoveToGroupUI with only the parent id.
                                startUI(MoveToGroupUI.class, bd);
                                break;

                            case R.id.add_device:

                                Bundle bundle = new Bundle();
                                bundle.putString("tran_flag", "group");
                                bundle.putString("parent", group_id);
                                // add_device opens RenameUI with tran_flag group, which rename's
                                // own rename_gp and rename_dev flags do not use.
                                startUI(RenameUI.class, bundle);
                                break;
                        }
                    }
                });
        // The visible button labels come from these two calls and not from the click handling
        // above, so changing either one leaves the other as it is.
        topPopWindow.setViewText(R.id.add_group, R.string.dev_rm_gp);
        topPopWindow.setViewText(R.id.add_device, R.string.device_add_group);
        // The menu is anchored to the toolbar's right button, the same one whose click opens it.
        topPopWindow.showPopupWindow(second_toolbar.getRightBtn());

    }

}
