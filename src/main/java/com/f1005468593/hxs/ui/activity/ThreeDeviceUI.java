/*
 * Shows the contents of one device group fetched from a server: sub-group rows followed by device
 * rows, built into a plain LinearLayout inside a pull-to-refresh scroll view. The group id comes
 * from the launching intent and is sent with every list request. The list reloads by
 * pull-to-refresh, by a tap on the empty view, and by a Timer that posts MSG_1 to the main-thread
 * handler every 15 seconds between onResume and onPause; each path calls loadData, whose responses
 * go to handlerDeviceResponse. Long-pressing a row opens a bottom menu to rename, remove from this
 * group or delete, and a confirmed deletion reloads the list on success. Tapping a device row
 * opens a camera screen or a web page depending on its device type.
 */
package com.f1005468593.hxs.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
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

public class ThreeDeviceUI extends BaseActivity {

    /**
     * The what-code of the message the polling TimerTask posts; handleMessage reacts only to this
     * value and ignores any other.
     */
    public static final int MSG_1 = 1;

    private static final String TAG = ThreeDeviceUI.class.getSimpleName();

    private MyToolBar second_toolbar;

    private EmptyLayout second_empty_layout;

    private LinearLayout linear_bar;


    private PullToRefreshLayout second_refresh_view;

    private PullableScrollView second_list;

    private LinearLayout second_device_layout;


    /**
     * True only while a pull-to-refresh load is in flight. It blocks overlapping pull refreshes
     * and tells each response path whether it must call refreshFinish and clear the flag, so the
     * pull indicator is finished once per pull.
     */
    private boolean refresh = false;

    /**
     * Id of the group whose contents are shown. It is the query parameter of every list load, the
     * msg value when a device is removed from this group, and the parent passed on when adding a
     * sub-group.
     */
    String group_id = "";

    /**
     * Held in fields so each menu's own click listener can reach the popup and dismiss it; every
     * call to the show methods replaces the previous instance.
     */
    MyPopWindow topPopWindow;

    MyBottomPopWindow popWindow;

    /**
     * Polling timer and its task, created in setRefreshData and cleared in cancleRefreshData; both
     * are null whenever polling is stopped.
     */
    Timer timer1;

    TimerTask task1;

    /**
     * Created on the main thread with the no-argument constructor, so it binds to the main looper.
     * This lets the Timer's background thread hand work back to the UI thread, where loadData and
     * the view updates must run.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_1:
                    // Timer-driven reloads pass isAuto true, so their network errors show no
                    // toast, and showDialog false.
                    loadData(true, false);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int bindLayout() {
        return R.layout.ui_second_device;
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
    protected void onEventComming(EventData data) {

    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType type) {

    }

    @Override
    protected void onNetWorkDisConnect() {

    }

    @Override
    protected void initView() {

        second_toolbar = (MyToolBar) findViewById(R.id.second_toolbar);
        // Shown when a load returns no groups and no devices, or a NODATA code; tapping it retries
        // the load.
        second_empty_layout = (EmptyLayout) findViewById(R.id.second_empty_layout);
        linear_bar = (LinearLayout) findViewById(R.id.linear_bar);
        translucentStatus(linear_bar);
        linear_bar.setVisibility(View.GONE);

        second_refresh_view = (PullToRefreshLayout) findViewById(R.id.second_refresh_view);
        second_list = (PullableScrollView) findViewById(R.id.second_list);
        second_device_layout = (LinearLayout) findViewById(R.id.second_device_layout);

        second_toolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        second_toolbar.getLeftBtn().setVisibility(View.VISIBLE);

        second_toolbar.getRightBtn().setBackgroundResource(R.drawable.add_selector);
        second_toolbar.getRightBtn().setVisibility(View.VISIBLE);

        // If the extras lack group_id, Bundle.getString returns null and group_id becomes null
        // instead of keeping its empty default.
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

        second_toolbar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The right button opens the top menu, whose only live entry adds a sub-group under the
        // current group.
        second_toolbar.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTopPopWindow();
            }
        });

        second_refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull that starts while another pull load is still running is ignored and gets
                // no refreshFinish call of its own.
                if (!refresh) {
                    if (NetUtil.isNetworkConnected(ThreeDeviceUI.this)) {
                        // The flag is set before loading so the response handler knows to finish
                        // the pull indicator.
                        refresh = true;
                        loadData(false, false);
                    } else {
                        PromptUtil.showToastShortId(ThreeDeviceUI.this, R.string.network);
                        // When offline, the pull is finished at once with status 1, the same value
                        // the code passes on every failure path.
                        second_refresh_view.refreshFinish(1);
                    }
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });

        second_empty_layout.setClikListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.isNetworkConnected(ThreeDeviceUI.this)) {
                    // A retry from the empty view asks for the dialog and, unlike timer reloads,
                    // shows toasts on error.
                    loadData(false, true);
                } else {
                    PromptUtil.showToastShortId(ThreeDeviceUI.this, R.string.network);
                }
            }
        });
    }


    @Override
    protected void onPause() {
        // Polling stops while the screen is not visible. onResume restarts it, and the first tick
        // 50 ms later reloads the list, which is how the list gets its first load.
        cancleRefreshData();
        super.onPause();
    }

    @Override
    protected void onResume() {
        setRefreshData();
        super.onResume();
    }

    /**
     * Fetches the group contents with group_id as the only parameter. isAuto suppresses error
     * toasts for timer reloads, and showDialog is passed as the last argument of OkHttpUtil.get.
     * Requests carry TAG, so onDestroy can cancel them.
     */
    private void loadData(boolean isAuto, boolean showDialog) {
        Map<String, String> params = new HashMap<>();
        params.put("group_id", group_id);
        OkHttpUtil.get(this, "https://api.vendor.example/native/device/group/index?", null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // On error the pending pull is finished with status 1 before any toast is shown.
                if (refresh) {
                    refresh = false;
                    second_refresh_view.refreshFinish(1);
                }
                // For user-started loads the toast tells offline apart from other failures: the
                // network string when no connection is found, the general tip string otherwise.
                if (!isAuto) {
                    if (!NetUtil.isNetworkConnected(ThreeDeviceUI.this)) {
                        PromptUtil.showToastShortId(ThreeDeviceUI.this, R.string.network);
                    } else {
                        PromptUtil.showToastShortId(ThreeDeviceUI.this, R.string.comon_tip);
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
     * Decides what the list shows from a response. First the code is read with JsonUtil.getResult;
     * only a SUCCESS code triggers a full parse into DeviceBean. refreshFinish gets 0 on the
     * success and empty paths and 1 on every failure path, and only when a pull is pending.
     * Example: a SUCCESS response with zero groups and zero devices clears the rows, shows the
     * empty view and finishes a pending pull with 0.
     */
    private void handlerDeviceResponse(String response) {

        MessageBean bean = JsonUtil.getResult(response);
        if (bean != null) {
            int code = bean.getCode();
            if (code == GlobalFied.SUCCESS) {
                DeviceBean beans = JsonUtil.json2Obj(response, null, DeviceBean.class);
                if (beans != null) {
                    // Old rows are removed before adding new ones, so each reload replaces the
                    // list instead of appending to it.
                    second_device_layout.removeAllViews();
                    List<GroupBean> groups = beans.getGroup();
                    List<MyDeviceBean> devices = beans.getDevice();
                    if (groups.size() == 0 && devices.size() == 0) {
                        if (refresh) {
                            refresh = false;
                            second_refresh_view.refreshFinish(0);
                        }
                        second_empty_layout.setVisibility(View.VISIBLE);
                    } else {
                        // The empty view is hidden before rows are added so it does not stay
                        // visible after an earlier empty result.
                        second_empty_layout.setVisibility(View.GONE);
                        if (refresh) {
                            refresh = false;
                            second_refresh_view.refreshFinish(0);
                        }
                        createView(groups, devices);
                    }
                } else {
                    if (refresh) {
                        refresh = false;
                        second_refresh_view.refreshFinish(1);
                    }
                }
            } else if (code == GlobalFied.NODATA) {
                // A NODATA code is handled as an empty list rather than a failure: rows are
                // cleared, the empty view is shown and the pull ends with 0.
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
     * Adds all group rows first and then all device rows, so sub-groups always appear above
     * devices. Each row is tagged with its bean, and the click and long-click listeners read the
     * bean back from the tag rather than from the loop variable.
     */
    protected void createView(List<GroupBean> groups, List<MyDeviceBean> devices) {
        int groupsize = groups.size();
        int devicesize = devices.size();
        for (int i = 0; i < groupsize; i++) {
            GroupBean groupbean = groups.get(i);
            View convertView = LayoutInflater.from(this).inflate(R.layout.item_group_layout, null);
            TextView group_name = (TextView) convertView.findViewById(R.id.group_name);
            TextView device_num = (TextView) convertView.findViewById(R.id.device_num);
            group_name.setText(groupbean.getName());
            // The count is concatenated with an empty string because TextView.setText with an int
            // would be treated as a string resource id.
            device_num.setText(groupbean.getNum() + "");
            convertView.setTag(groupbean);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // false marks a group row, so the menu hides the remove-from-group entry and
                    // del_f deletes the group.
                    showPopWindow(false, v.getTag());
                    return true;
                }
            });
            second_device_layout.addView(convertView);
        }

        for (int j = 0; j < devicesize; j++) {
            MyDeviceBean deviceBeean = devices.get(j);
            View convertView = LayoutInflater.from(this).inflate(R.layout.item_mydevice_list, null);
            ImageView mydevice_icon = (ImageView) convertView.findViewById(R.id.mydevice_icon);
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

            // The placeholder drawable shows while the icon loads and also stays if the load
            // fails.
            Glide.with(this)
                    .load(deviceBeean.getIcon())
                    .placeholder(R.drawable.icon_fail)
                    .error(R.drawable.icon_fail)
                    .crossFade()
                    .into(mydevice_icon);

            device_name.setText(deviceBeean.getName());

            // Maps the device status to a label string and color. Several codes share a branch,
            // for example 1, 7, 9, 11, 13 and 15 all give device_model_nor, and any code not
            // listed gives device_model_default.
            switch (deviceBeean.getStatus()) {
                case -3:
                    device_model.setText(R.string.dormancy_text);
                    device_model.setTextColor(Color.parseColor("#30C97F"));
                    break;
                case 1:
                case 7:
                case 9:
                case 11:
                case 13:
                case 15:
                    device_model.setText(R.string.device_model_nor);
                    device_model.setTextColor(Color.parseColor("#30C97F"));
                    break;
                case 0:
                    // For status 0 the label depends on boxstatus: 0 gives device_model_ndis, 2
                    // gives device_model_no, and 1 or any other value gives device_model_conn; all
                    // of them use the same color as the default case.
                    int boxstatus = deviceBeean.getBoxstatus();
                    switch (boxstatus) {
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
                    // For status 5 only boxstatus 9 gives device_model_ddis; 8 and every other
                    // value give device_model_dis. The variable declared in the status 0 case is
                    // reused here, which Java allows because both cases share one switch scope.
                    boxstatus = deviceBeean.getBoxstatus();
                    switch (boxstatus) {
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
                default:
                    device_model.setText(R.string.device_model_default);
                    device_model.setTextColor(Color.parseColor("#FF999999"));
                    break;
            }

            // The warning marker is visible for any non-zero haswarning value, not only for 1.
            if (deviceBeean.getHaswarning() == 0) {
                device_warn.setVisibility(View.GONE);
            } else {
                device_warn.setVisibility(View.VISIBLE);
            }

            device_code.setText(deviceBeean.getBox_id());

            // The expiry date and its label text are shown or hidden together.
            if (deviceBeean.isShow_expire_date()) {
                device_timeout.setVisibility(View.VISIBLE);
                device_time_tip.setVisibility(View.VISIBLE);
                device_timeout.setText(TimeUtil.strFormatStr(deviceBeean.getExpire_date()));
            } else {
                device_timeout.setVisibility(View.GONE);
                device_time_tip.setVisibility(View.GONE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyDeviceBean bean = (MyDeviceBean) v.getTag();
                    int istimeout = bean.getVaild();
                    // Only a valid value of 0 opens the device; any other value only shows the
                    // toast and opens nothing.
                    if (istimeout == 0) {
                        handleDevType(bean);
                    } else {
                        // 过期提示
                        PromptUtil.showToastShortId(ThreeDeviceUI.this, R.string.device_timeout_tip);
                    }

                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // true marks a device row, so the menu offers rename, remove from this group
                    // and delete the device.
                    showPopWindow(true, v.getTag());
                    return true;
                }
            });
            second_device_layout.addView(convertView);
        }
    }


    /**
     * Chooses the screen for a tapped device by its devtype string. Each branch passes the box id
     * plus the name, master and agent values under the keys the target screen reads. getDevtype
     * must not return null, since a switch on a null String throws NullPointerException.
     */
    private void handleDevType(MyDeviceBean bean) {
        String str = bean.getDevtype();
        switch (str) {
            case "camera_hk":
                Intent intent = new Intent(this, VideoActivity.class);
                intent.putExtra("cameraDevId", bean.getBox_id());
                intent.putExtra("cameraDevName", bean.getName());
                intent.putExtra("cameraDevMaster", bean.getMaster());
                intent.putExtra("cameraDevAgent", bean.getAgent());
                startActivity(intent);
                break;
            case "camera_ys":
                // 进入萤石摄像头
                Bundle ezBundle = new Bundle();
                ezBundle.putString("EZ_DEVICE_SERIAL", bean.getBox_id());// 序列号
                ezBundle.putString("EZ_VERIFY_CODE", bean.getVerify_code());
                ezBundle.putInt("cameraDevMaster", bean.getMaster());
                ezBundle.putString("ezName", bean.getName());
                ezBundle.putInt("ezType", bean.getCamera_type());
                ezBundle.putInt("cameraDevAgent", bean.getAgent());
                Intent intentz;
                // camera_type 0 opens EzvizActivity and any other value opens EZChannelActivity;
                // the type is also passed in the bundle as ezType.
                if (bean.getCamera_type() == 0) {
                    intentz = new Intent(this, EzvizActivity.class);
                } else {
                    intentz = new Intent(this, EZChannelActivity.class);
                }
                intentz.putExtras(ezBundle);
                startActivity(intentz);
                break;
            default:
                // Every devtype other than the two camera types is handed to Tool.skipHtml5 with
                // the whole bean.
                Tool.skipHtml5(this, bean);
                break;
        }
    }


    /**
     * The item is the tagged bean of the long-pressed row, either a MyDeviceBean or a GroupBean.
     * For a group row the del entry is hidden, so only rename and del_f (delete the group) are
     * offered.
     */
    private void showPopWindow(final boolean isDevice, final Object item) {
        // The listener reads the popWindow field when clicked, so it dismisses the popup built by
        // this call unless a newer one has replaced the field.
        popWindow = new MyBottomPopWindow(this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                switch (v.getId()) {
                    case R.id.rename:
                        rename(item);
                        break;
                    case R.id.del:
                        removeFromGroup(item);
                        break;
                    case R.id.del_f:
                        delete(isDevice, item);
                        break;
                    case R.id.cancel:
                        popWindow.dismiss();
                        break;

                    default:
                        break;
                }
            }
        });

        if (isDevice) {
            popWindow.setViewText(R.id.del, R.string.device_rmg);
            popWindow.setViewText(R.id.del_f, R.string.device_remove);
        } else {
            popWindow.setViewText(R.id.del_f, R.string.device_rmgroup);
            popWindow.setVisibilty(R.id.del, View.GONE);
        }
        // The bottom menu is anchored to the view with id main_id from the current layout.
        popWindow.showPopupWindow(findViewById(R.id.main_id), 0);
    }

    /**
     * After the user confirms, asks the server to detach the device from the current group: data
     * carries the box id and msg carries group_id. The item is cast to MyDeviceBean, so this path
     * expects a device row. A success response reloads the list through handlerDelResponse.
     */
    private void removeFromGroup(final Object item) {
        PromptUtil.showDialogById(ThreeDeviceUI.this, R.string.dialog_title, R.string.dialog_rmgp, R.string.dialog_btn_pos, R.string.dialog_btn_neg,
                true, new MyDialogListener() {
                    @Override
                    public void onPositive() {
                        if (item != null) {
                            MyDeviceBean bean = (MyDeviceBean) item;

                            Map<String, String> params = new HashMap<>();
                            params.put("data", bean.getBox_id());
                            params.put("msg", group_id);

                            // Sent without a dialog. A network failure shows device_del_fail,
                            // while a failure reported in the response body shows dev_rm_fail from
                            // handlerDelResponse.
                            OkHttpUtil.commonMethod(ThreeDeviceUI.this, "DELETE", "https://api.vendor.example/native/device/group/nexus/", params, null,
                                    null, null, TAG, new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e) {
                                            PromptUtil.showToastShortId(ThreeDeviceUI.this, R.string.device_del_fail);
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
     * After confirmation, deletes either the device or the group through a separate DELETE
     * endpoint for each. The data parameter is the box id for a device and the group id for a
     * group; isDevice decides which cast and endpoint are used. Both paths share
     * handlerDelResponse and the same error toast.
     */
    private void delete(final boolean isDevice, final Object item) {
        PromptUtil.showDialogById(ThreeDeviceUI.this, R.string.dialog_title, R.string.dialog_del,
                R.string.dialog_btn_pos, R.string.dialog_btn_neg,
                true, new MyDialogListener() {
                    @Override
                    public void onPositive() {

                        if (isDevice) {
                            if (item != null) {
                                MyDeviceBean bean = (MyDeviceBean) item;

                                Map<String, String> params = new HashMap<>();
                                params.put("data", bean.getBox_id());

                                OkHttpUtil.commonMethod(ThreeDeviceUI.this, "DELETE", "https://api.vendor.example/native/device/info/", params, null,
                                        null, null, TAG, new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e) {
                                                PromptUtil.showToastShortId(ThreeDeviceUI.this, R.string.device_del_fail);
                                            }

                                            @Override
                                            public void onResult(String response) {
                                                handlerDelResponse(response);
                                            }
                                        }, false);
                            }
                        } else {
                            if (item != null) {
                                GroupBean bean = (GroupBean) item;

                                Map<String, String> params = new HashMap<>();
                                params.put("data", bean.getGroup_id());

                                OkHttpUtil.commonMethod(ThreeDeviceUI.this, "DELETE", "https://api.vendor.example/native/device/group/manager/", params, null,
                                        null, null, TAG, new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e) {
                                                PromptUtil.showToastShortId(ThreeDeviceUI.this, R.string.device_del_fail);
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
     * Only code 0 reloads the list after a success toast. Any other code shows the failure toast.
     */
    private void handlerDelResponse(String response) {
        // A response whose code cannot be read gets the same failure toast as a non-success code.
        MessageBean bean = JsonUtil.getResult(response);
        if (bean == null) {
            PromptUtil.showToastShortId(ThreeDeviceUI.this, R.string.dev_rm_fail);
        } else {
            int code = bean.getCode();
            if (code == GlobalFied.SUCCESS) {
                PromptUtil.showToastShortId(ThreeDeviceUI.this, R.string.dev_rm_succ);
                // The reload is user-level, so if it fails it shows an error toast, and it
                // finishes no pull because refresh is not set here.
                loadData(false, false);
            } else {
                PromptUtil.showToastShortId(ThreeDeviceUI.this, R.string.dev_rm_fail);
            }
        }
    }


    /**
     * Opens RenameUI for the long-pressed row. tran_flag tells that screen whether a group or a
     * device is renamed, together with the matching id, and fileNames carries the current name.
     * Any item that is not a GroupBean is cast to MyDeviceBean.
     */
    private void rename(Object item) {
        String name;
        Bundle bundle = new Bundle();
        if (item instanceof GroupBean) {
            GroupBean bean = (GroupBean) item;
            name = bean.getName();
            bundle.putString("tran_flag", "rename_gp");
            bundle.putString("group_id", bean.getGroup_id());
        } else {
            MyDeviceBean bean = (MyDeviceBean) item;
            name = bean.getName();
            bundle.putString("tran_flag", "rename_dev");
            bundle.putString("box_id", bean.getBox_id());
        }
        bundle.putString("fileNames", name);
        startUI(RenameUI.class, bundle);
    }

    private void enterDevice() {

    }

    /**
     * Always cancels the old timer first, so there is never more than one polling timer running. A
     * cancelled java.util.Timer cannot schedule new tasks, which is why a fresh Timer is built
     * each time. The task runs on the timer thread and only posts MSG_1 to the main-thread
     * handler.
     */
    public void setRefreshData() {
        cancleRefreshData();
        if (timer1 == null) {
            timer1 = new Timer();
        }
        task1 = new TimerTask() {

            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = MSG_1;
                handler.sendMessage(msg);
            }
        };
        int time = 15000;
        // First tick after 50 ms, then every 15000 ms; with schedule, a late run moves the
        // following runs later instead of bunching them up.
        timer1.schedule(task1, 50, time);
    }

    /**
     * Safe to call repeatedly: each part is cancelled only if present and then set to null.
     * Cancelling the Timer also drops its scheduled task, and setRefreshData depends on the null
     * fields to start cleanly.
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


    @Override
    public void onDestroy() {
        // Pending requests tagged with TAG are cancelled first, so their callbacks do not update
        // this activity's views after it is destroyed.
        OkHttpUtil.cancelRequest(TAG);
        cancleRefreshData();
        super.onDestroy();
    }


    /**
     * Builds the top menu with the add-device entry hidden and the add_group entry relabelled with
     * dev_rm_gp. Choosing that entry opens MoveToGroupUI with the current group_id as parent, and
     * the menu is anchored to the toolbar's right button.
     */
    private void showTopPopWindow() {
        topPopWindow = new MyPopWindow(this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                topPopWindow.dismiss();
                switch (v.getId()) {
                    case R.id.add_group:
                        Bundle bd = new Bundle();
                        bd.putString("parent", group_id);
                        startUI(MoveToGroupUI.class, bd);
                        break;
                    default:
                        break;
                }
            }
        });

        topPopWindow.setVisibilty(R.id.layout_add_device, View.GONE);
        topPopWindow.setViewText(R.id.add_group, R.string.dev_rm_gp);
        topPopWindow.showPopupWindow(second_toolbar.getRightBtn());
    }

}
