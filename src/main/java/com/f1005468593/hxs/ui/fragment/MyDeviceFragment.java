/*
 * Shows the user's devices as a pull-to-refresh list, with the device groups added above them as
 * header rows. loadData fetches the whole list with one GET request. handlerDeviceResponse parses
 * it, hands the devices to the inner adapter and rebuilds the group headers through addHeadGroups.
 * The refresh flag is shared by the pull listener and every response path so that each user pull
 * is finished exactly once. While the fragment is visible, a Timer posts MSG_1 to a Handler, which
 * reloads quietly every 15 seconds. Long presses open a rename or delete menu, and a successful
 * delete reloads the list.
 */
package com.f1005468593.hxs.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.responseModel.DeviceBean;
import com.f1005468593.hxs.model.responseModel.GroupBean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.MyDeviceBean;
import com.f1005468593.hxs.ui.activity.RenameUI;
import com.f1005468593.hxs.ui.activity.SearchUI;
import com.f1005468593.hxs.ui.activity.SecondDeviceUI;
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
import com.tools.permission.PermissionUtil;
import com.tools.pulltorefresh.PullToRefreshLayout;
import com.tools.pulltorefresh.PullableRecyclerView;
import com.tools.time.TimeUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.MyBottomPopWindow;
import com.tools.widgets.MyDialogListener;
import com.tools.widgets.MyPopWindow;
import com.tools.widgets.MyToolBar;
import com.tools.zxing.scan.MipcaActivityCapture;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class MyDeviceFragment extends BaseFragment implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = MyDeviceFragment.class.getSimpleName();
    /**
     * Rebuilt on every long press, and kept in a field so its own click listener can dismiss it.
     */
    private MyBottomPopWindow popWindow;

    @BindView(R.id.device_toolbar)
    MyToolBar deviceToolbar;
    @BindView(R.id.mRecyclerView)
    PullableRecyclerView mRecyclerView;
    @BindView(R.id.device_refresh_view)
    PullToRefreshLayout deviceRefreshView;
    @BindView(R.id.device_empty_layout)
    EmptyLayout deviceEmptyLayout;
    private DeviceListAdapter deviceListAdapter;

    private MyPopWindow topPopWindow;
    /**
     * True only from the moment a pull-to-refresh starts loadData until a response or error
     * handler calls refreshFinish. It blocks a second pull from starting a parallel load, and it
     * lets timer, retry and post-delete loads skip refreshFinish.
     */
    private boolean refresh=false;
    /**
     * Request code passed to PermissionUtil.requestPermission and matched again in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_CAMERA=1;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_device_layout;
    }

    /**
     * The first visible load is done once, without a dialog; periodic polling is started
     * separately by onUserVisible.
     */
    @Override
    protected void onFirstUserVisible() {
        loadData(false, false);
    }

    @Override
    protected void initViewsAndEvents() {
        deviceToolbar.setToolbar_title(R.string.device_title);
        deviceToolbar.getLeftBtn().setBackgroundResource(R.drawable.scanf_selector);
        deviceToolbar.getLeftBtn().setVisibility(View.VISIBLE);
        deviceToolbar.getRightBtn().setBackgroundResource(R.drawable.add_selector);
        deviceToolbar.getRightBtn().setVisibility(View.VISIBLE);
        deviceToolbar.getRightBtn2().setBackgroundResource(R.drawable.search_selector);
        deviceToolbar.getRightBtn2().setVisibility(View.VISIBLE);

        deviceToolbar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//扫一扫
                // When this returns false, a prompt is shown instead. If a system request was
                // raised under REQUEST_CAMERA, the user's answer arrives in
                // onRequestPermissionsResult, which opens the scanner on grant.
                boolean granted = PermissionUtil.requestPermission(ui, Manifest.permission.CAMERA, REQUEST_CAMERA);
                if (granted) {
                    skipToScanfUI();
                } else {
                    PermissionUtil.showPermissionTost(ui, Manifest.permission.CAMERA);
                }
            }
        });
        deviceToolbar.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//添加分组
                showTopPopWindow();
            }
        });
        deviceToolbar.getRightBtn2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//设备搜索
                readyGo(SearchUI.class);
            }
        });
        deviceRefreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pulls made while a refresh is still loading are ignored, because refresh stays
                // true until a handler resets it.
                if(!refresh){
                    if (NetUtil.isNetworkConnected(ui)) {
                        refresh=true;
                        loadData(false, false);
                    } else {
                        PromptUtil.showToastShortId(ui, R.string.network);
                        // Offline, no request is sent, so no handler would ever stop the spinner;
                        // it is finished here with 1, the value every failure path uses.
                        deviceRefreshView.refreshFinish(1);
                    }
                }

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });

        deviceEmptyLayout.setClikListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.isNetworkConnected(ui)) {
                    // The empty-layout retry passes showDiag true so a loading dialog appears.
                    // refresh stays false, so the handlers leave the pull spinner alone.
                    loadData(false, true);
                } else {
                    PromptUtil.showToastShortId(ui, R.string.network);
                }
            }
        });


        mRecyclerView.setLayoutManager(new LinearLayoutManager(ui));
        // Starts with no data; each successful load replaces the list through setNewData.
        deviceListAdapter = new DeviceListAdapter(null);
        mRecyclerView.setAdapter(deviceListAdapter);
        deviceListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyDeviceBean bean = deviceListAdapter.getItem(position);
                // Only a value of 0 opens the device; any other value shows the timeout tip and
                // nothing is launched.
                int isTimeout = bean.getVaild();
                if (isTimeout == 0) {
                    handleDevType(bean);
                } else {
                    PromptUtil.showToastShortId(ui, R.string.device_timeout_tip);
                }
            }
        });
        deviceListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                showPopWindow(true, deviceListAdapter.getItem(position));
                // Returning true marks the long press as handled.
                return true;
            }
        });
        //给RecyclerView添加监听事件
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running sum of negated vertical deltas since the listener was attached. For example,
            // scrolling down 30 then 10 gives -40, which is then passed to setScrollY.
            private int totalDy = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy -= dy;
                mRecyclerView.setScrollY(totalDy);//将竖直方向的偏移量赋值给RecyclerView
            }
        });
    }


    /**
     * Binds each MyDeviceBean to one item_mydevice_list row. Groups are not adapter items; they
     * are added as header views by addHeadGroups.
     */
    class DeviceListAdapter extends BaseQuickAdapter<MyDeviceBean, BaseViewHolder> {
        public DeviceListAdapter(List data) {
            super(R.layout.item_mydevice_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyDeviceBean item) {
            // icon_fail is shown both while the image loads and when loading fails.
            Glide.with(ui).load(item.getIcon()).placeholder(R.drawable.icon_fail).
                    error(R.drawable.icon_fail).crossFade().into((ImageView) helper.getView(R.id.mydevice_icon));
            helper.setText(R.id.device_name, item.getName());
            TextView tvDeviceModel = helper.getView(R.id.device_model);
            // The status picks the label and its color; for statuses 0 and 5 the boxstatus further
            // chooses the label. For example, status 5 with boxstatus 9 shows device_model_ddis in
            // orange, and status 0 with boxstatus 7 falls to device_model_conn in grey.
            switch (item.getStatus()) {
                case -3:
                    tvDeviceModel.setText(R.string.dormancy_text);
                    tvDeviceModel.setTextColor(Color.parseColor("#30C97F"));
                    break;
                case -1:
                    tvDeviceModel.setText("");
                    break;
                case 0:
                    switch (item.getBoxstatus()){
                        case 0:
                            tvDeviceModel.setText(R.string.device_model_ndis);
                            break;
                        case 1:
                            tvDeviceModel.setText( R.string.device_model_conn);
                            break;
                        case 2:
                            tvDeviceModel.setText(R.string.device_model_no);
                            break;
                        default:
                            tvDeviceModel.setText(R.string.device_model_conn);
                            break;
                    }
                    tvDeviceModel.setTextColor(Color.parseColor("#FF999999"));
                    break;
                // Status 1 and the odd values 7 to 15 share the green normal label.
                case 1:
                case 7:
                case 9:
                case 11:
                case 13:
                case 15:
                    tvDeviceModel.setText(R.string.device_model_nor);
                    tvDeviceModel.setTextColor(Color.parseColor("#30C97F"));
                    break;
                // Statuses 2 and 3 and the even values 8 to 16 share the red warning label.
                case 2:
                case 3:
                case 8:
                case 10:
                case 12:
                case 14:
                case 16:
                    tvDeviceModel.setText(R.string.device_model_warn);
                    tvDeviceModel.setTextColor(Color.parseColor("#EA6063"));
                    break;
                case 4:
                    tvDeviceModel.setText(R.string.device_model_clos);
                    tvDeviceModel.setTextColor(Color.parseColor("#EA6063"));
                    break;
                case 5:
                    switch (item.getBoxstatus()){
                        case 8:
                            tvDeviceModel.setText(R.string.device_model_dis);
                            break;
                        case 9:
                            tvDeviceModel.setText( R.string.device_model_ddis);
                            break;
                        default:
                            tvDeviceModel.setText(R.string.device_model_dis);
                            break;
                    }
                    tvDeviceModel.setTextColor(Color.parseColor("#FF9C2d"));
                    break;
                // Any status not listed above, such as 6 or 17, gets the grey default label.
                default:
                    tvDeviceModel.setText(R.string.device_model_default);
                    tvDeviceModel.setTextColor(Color.parseColor("#FF999999"));
                    break;
            }
            helper.setText(R.id.device_code, item.getBox_id());
            // The expiry date and its caption are shown or hidden together. Both are hidden
            // explicitly, so a reused row never keeps an earlier device's date.
            if (item.isShow_expire_date()) {
                helper.setVisible(R.id.device_timeout, true);
                helper.setVisible(R.id.device_time_tip, true);
                helper.setText(R.id.device_timeout, TimeUtil.strFormatStr(item.getExpire_date()));
            } else {
                helper.setVisible(R.id.device_timeout, false);
                helper.setVisible(R.id.device_time_tip, false);
            }

        }
    }

    /**
     * isAuto suppresses the error toasts; the timer and the reload after a delete use it. showDiag
     * is forwarded as OkHttpUtil's last argument. The request is tagged with TAG so onDestroy can
     * cancel it, and each call replaces the whole list rather than paging.
     */
    private void loadData(final boolean isAuto, boolean showDiag) {
        String url= "https://api.devicehub.example/native/device/group/index";
        OkHttpUtil.get(ui,url,null, null,TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // refresh is cleared on error too, so the next pull is accepted.
                if(refresh){
                    refresh=false;
                    deviceRefreshView.refreshFinish(1);
                }
                if (!isAuto) {
                    // Separates being offline from other request failures, so the user sees the
                    // matching message.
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
        },showDiag);
    }

    /**
     * First parses the response envelope to read its code, then parses the full body as
     * DeviceBean. SUCCESS with both lists empty shows the empty layout and drops the headers.
     * SUCCESS with data fills the list and rebuilds the headers. NODATA clears the items and shows
     * the empty layout. Any other code, or an envelope that fails to parse, leaves the list as it
     * was and ends a pull as failed.
     */
    private void handlerDeviceResponse(String response) {
        MessageBean bean=JsonUtil. getResult(response);
        if(bean!=null){
            int code=bean.getCode();
            if(code==GlobalFied.SUCCESS){
                DeviceBean beans= JsonUtil.json2Obj(response,null,DeviceBean.class);
                if(beans!=null){
                    List<GroupBean> groups=beans.getGroup();
                    List<MyDeviceBean> devices=beans.getDevice();
                    if(groups.size()==0&&devices.size()==0){
                        if(refresh){
                            refresh=false;
                            deviceRefreshView.refreshFinish(0);
                        }
                        deviceListAdapter.setNewData(null);
                        // Group headers live outside the adapter data, so clearing the data alone
                        // would leave the old group rows on screen.
                        deviceListAdapter.removeAllHeaderView();
                        deviceEmptyLayout.setVisibility(View.VISIBLE);
                    }else{
                        deviceEmptyLayout.setVisibility(View.GONE);
                        if(refresh){
                            refresh=false;
                            deviceRefreshView.refreshFinish(0);
                        }
                        // addHeadGroups removes the existing headers before adding new ones, so
                        // repeated polls do not stack duplicate group rows.
                        deviceListAdapter.setNewData(devices);
                        addHeadGroups(groups);
                    }
                }else{
                    if(refresh){
                        refresh=false;
                        deviceRefreshView.refreshFinish(1);
                    }
                }
            }else if(code==GlobalFied.NODATA){
                deviceListAdapter.setNewData(null);
                deviceEmptyLayout.setVisibility(View.VISIBLE);
                if(refresh){
                    refresh=false;
                    deviceRefreshView.refreshFinish(0);
                }
            }else{
                if(refresh){
                    refresh=false;
                    deviceRefreshView.refreshFinish(1);
                }
            }
        }else{
            if(refresh){
                refresh=false;
                deviceRefreshView.refreshFinish(1);
            }
        }
    }


    /**
     * Chooses the screen by devtype. "camera_hk" opens VideoActivity with the id, name, master and
     * agent as extras. "camera_ys" opens one of two camera screens after its checks pass. Every
     * other type goes to Tool.skipHtml5.
     */
    private void handleDevType(MyDeviceBean bean) {
        switch (bean.getDevtype()) {
            case "camera_hk"://海康
                Intent intent=new Intent(getContext(), VideoActivity.class);
                intent.putExtra("cameraDevId",bean.getBox_id());
                intent.putExtra("cameraDevName", bean.getName());
                intent.putExtra("cameraDevMaster", bean.getMaster());
                intent.putExtra("cameraDevAgent", bean.getAgent());
                startActivity(intent);
                break;
            case "camera_ys"://萤石
                // The bundle is built first but used only when the device is neither disabled nor
                // expired. The disabled check comes first, so a device that is both disabled and
                // expired shows disable_tip.
                Bundle ezBundle = new Bundle();
                ezBundle.putString("EZ_DEVICE_SERIAL", bean.getBox_id());
                ezBundle.putString("EZ_VERIFY_CODE", bean.getVerify_code());
                ezBundle.putInt("cameraDevMaster", bean.getMaster());
                ezBundle.putInt("cameraDevAgent", bean.getAgent());
                ezBundle.putString("ezName", bean.getName());
                ezBundle.putInt("ezType", bean.getCamera_type());
                if (bean.isDisable()) {
                    PromptUtil.showToastShortId(ui, R.string.disable_tip);
                } else if (bean.is_expire()) {
                    PromptUtil.showToastShortId(ui, R.string.expire_tip);
                } else {
                    Intent intentys;
                    // camera_type 0 opens EzvizActivity; any other value opens EZChannelActivity.
                    // The same value is also sent in the bundle as ezType.
                    if (bean.getCamera_type() == 0) {
                        intentys = new Intent(getContext(), EzvizActivity.class);
                    } else {
                        intentys = new Intent(getContext(), EZChannelActivity.class);
                    }
                    intentys.putExtras(ezBundle);
                    startActivity(intentys);
                }
                break;
            default:
                //H5页面跳转
                Tool.skipHtml5(ui,bean);
                break;
        }
    }

    /**
     * Shared by devices and groups, and isDevice decides both the delete label and, in delete, the
     * cast and endpoint. The item must be a MyDeviceBean when isDevice is true and a GroupBean
     * otherwise. The window is dismissed before any button is handled.
     */
    private void showPopWindow(final boolean isDevice, final Object item) {
        popWindow = new MyBottomPopWindow(ui, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                switch (v.getId()) {
                    case R.id.rename: //重命名
                        rename(item);
                        break;
                    case R.id.del://删除
                        delete(isDevice, item);
                        break;
                    case R.id.cancel://取消
                        popWindow.dismiss();
                        break;
                }
            }
        });
        if (isDevice) {
            popWindow.setViewText(R.id.del, R.string.device_remove);
        } else {
            popWindow.setViewText(R.id.del, R.string.device_rmgroup);
        }
        // Hides the del_f entry in both the device and group cases.
        popWindow.setVisibilty(R.id.del_f, View.GONE);
        popWindow.showPopupWindow(view, 0);
    }

    /**
     * Asks for confirmation, with wording that depends on the item type. On confirm it sends an
     * HTTP DELETE whose "data" parameter holds the box_id for a device or the group_id for a
     * group. Both routes share handlerDelResponse. A null item, or cancelling the dialog, sends
     * nothing.
     */
    private void delete(final boolean isDevice, final Object item) {
        int content;
        if (isDevice) {
            content = R.string.dialog_del;
        } else {
            content = R.string.dialog_delgp;
        }
        PromptUtil.showDialogById(ui, R.string.dialog_title, content, R.string.dialog_btn_pos, R.string.dialog_btn_neg, true, new MyDialogListener() {
            @Override
            public void onPositive() {
                if (isDevice) {//我的设备
                    if (item != null) {
                        MyDeviceBean bean = (MyDeviceBean) item;
                        String url="https://api.devicehub.example/native/device/info/";
                        Map<String,String> params=new HashMap<String, String>();
                        params.put("data",bean.getBox_id());
                        // The last argument is false, so no loading dialog is requested for the
                        // delete.
                        OkHttpUtil.commonMethod(ui,"DELETE",url,params,null,null,null,TAG, new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                PromptUtil.showToastShortId(ui, R.string.device_del_fail);
                            }

                            @Override
                            public void onResult(String response) {
                                handlerDelResponse(response);
                            }
                        },false);
                    }
                } else {//我的设备分组(群组）
                    if(item!=null){
                        GroupBean bean = (GroupBean) item;
                        String url="https://api.devicehub.example/native/device/group/manager/";
                        Map<String,String> params=new HashMap<String, String>();
                        params.put("data",bean.getGroup_id());
                        OkHttpUtil.commonMethod(ui,"DELETE",url,params,null,null,null,TAG, new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                PromptUtil.showToastShortId(ui, R.string.device_del_fail);
                            }

                            @Override
                            public void onResult(String response) {
                                handlerDelResponse(response);
                            }
                        },false);
                    }
                }
            }
            @Override
            public void onNegative() {

            }
        });
    }

    /**
     * On SUCCESS it reloads with isAuto true, so a failed reload stays silent after the success
     * toast. A missing envelope or any other code only shows the failure toast, and the list is
     * left untouched.
     */
    private void handlerDelResponse(String response) {
        MessageBean bean=JsonUtil. getResult(response);
        if(bean==null){
            PromptUtil.showToastShortId(ui, R.string.device_del_fail);
        }else{
           int code=bean.getCode();
            if(code==GlobalFied.SUCCESS){
                PromptUtil.showToastShortId(ui, R.string.device_del_succ);
                loadData(true,false);
            }else{
                PromptUtil.showToastShortId(ui, R.string.device_del_fail);
            }
        }

    }

    /**
     * The kind is chosen by instanceof: a GroupBean sends tran_flag "rename_gp" with its group_id.
     * Anything else is cast to MyDeviceBean, so an object of another type would throw
     * ClassCastException. fileNames carries the current name to RenameUI.
     */
    private void rename(Object obj) {
        Bundle bundle = new Bundle();
        String name;
        if (obj instanceof GroupBean) {//重命名分组
            GroupBean bean=(GroupBean) obj;
            name =bean.getName();
            bundle.putString("tran_flag","rename_gp");
            bundle.putString("group_id",bean.getGroup_id());
        } else {//重命名设备
            MyDeviceBean bean = (MyDeviceBean) obj;
            name =  bean.getName();
            bundle.putString("tran_flag","rename_dev");
            bundle.putString("box_id",bean.getBox_id());
        }
        bundle.putString("fileNames",name);
        readyGo(RenameUI.class, bundle);
    }

    private void enterDevice(){
        PromptUtil.showToastShort(ui, "test123456");
    }


    /**
     * Both are created by setRefreshData and set back to null by cancleRefreshData; both are null
     * whenever polling is off.
     */
    private Timer timer1;
    private TimerTask task1;
    public static final int MSG_1 = 1;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case MSG_1:
                    loadData(true,false);//拉取设备列表
                    break;
                default:
                    break;
            }
        }
    };



    /**
     * Cancels any running poll first, so repeated calls never leave two timers. Because that
     * cancel sets timer1 to null, a new Timer is built on each call. The first load comes after 10
     * s and then every 15 s, for example at 10 s, 25 s and 40 s after becoming visible.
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
        int time = 15 * 1000;
        timer1.schedule(task1, 10*1000, time);
    }

    /**
     * A cancelled Timer cannot schedule new tasks. Nulling it makes setRefreshData create a fresh
     * one next time.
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
    public void onDestroy() { //取消所有请求
        // Pending requests tagged with TAG and the poll are stopped before super.onDestroy, so no
        // callback or poll starts after teardown begins.
        OkHttpUtil.cancelRequest(TAG);
        cancleRefreshData();
        super.onDestroy();
    }


    protected void onUserVisible() {
        // Polling runs only while the fragment is visible and stops in onUserInvisible.
        setRefreshData();
    }


    protected void onUserInvisible() {
        cancleRefreshData();
    }


    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    private void skipToScanfUI() {
        Bundle bundle = new Bundle();
        // The scanner screen is opened with "data" set to "add".
        bundle.putString("data", "add");
        readyGo(MipcaActivityCapture.class, bundle);
    }

    /**
     * Hides the add-device row, so the menu offers only "add group". That entry opens RenameUI
     * with tran_flag "group" and parent "-1".
     */
    private void showTopPopWindow() {
        topPopWindow = new MyPopWindow(ui, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.add_group://添加分组
                        topPopWindow.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("tran_flag", "group");
                        bundle.putString("parent", "-1");
                        readyGo(RenameUI.class, bundle);
                        break;
                }
            }
        });
        topPopWindow.setVisibilty(R.id.layout_add_device, View.GONE);
        topPopWindow.setViewText(R.id.add_group, R.string.device_add_group);
        topPopWindow.showPopupWindow(deviceToolbar.getRightBtn());
    }




    /**
     * Adds one header per group at index i, keeping the server's order. The GroupBean is stored as
     * the view tag, so a long press passes it to showPopWindow as a group. A tap opens
     * SecondDeviceUI with the group id and name captured in final locals.
     */
    private void addHeadGroups(final List<GroupBean> groups) {
        deviceListAdapter.removeAllHeaderView();
        for (int i = 0; i < groups.size(); i++) {
            GroupBean groupBean = groups.get(i);
            @SuppressLint("InflateParams")
            View convertView = LayoutInflater.from(ui).inflate(R.layout.item_group_layout, null);
            TextView group_name = (TextView) convertView.findViewById(R.id.group_name);
            TextView device_num = (TextView) convertView.findViewById(R.id.device_num);
            group_name.setText(groupBean.getName());
            // Concatenating with "" turns the count into text; an int passed to setText would be
            // read as a string resource id.
            device_num.setText("" + groupBean.getNum());
            convertView.setTag(groupBean);
            final String group_id=groupBean.getGroup_id();
            final String groupName=groupBean.getName();
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("group_id", group_id);
                    bundle.putString("group_name",groupName);
                    readyGo(SecondDeviceUI.class, bundle);
                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showPopWindow(false, v.getTag());
                    return true;
                }
            });
            deviceListAdapter.addHeaderView(convertView, i);
        }
    }

    @Override
    protected void onEventComming(EventData data) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        // Not registered for bus events, and onEventComming has an empty body.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA:
                // An empty result array, as when the request is interrupted, does nothing. Only
                // the first result is checked, since a single permission is requested.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        skipToScanfUI();
                    } else {
                        PromptUtil.showToastLongId(ui, R.string.prompt_camera);
                    }
                }
                break;
        }
    }


}
