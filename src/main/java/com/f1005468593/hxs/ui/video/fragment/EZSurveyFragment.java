/*
 * Shows one camera's status, details and stored location, and lets the user move that location and
 * turn motion defence on or off. Each time the fragment becomes visible it requests the location
 * over HTTP and starts ProbeDeviceInfoTask. The probe posts its outcome as a message code to
 * mEZSurveyHandler, which starts GetEZDeviceInfosTask; that result flows through initEZDeviceInfo
 * back to the handler for display. Listed auth error codes trigger one token fetch and a fresh
 * probe per visible period. The serial and type come from the host EzvizActivity in onAttach, and
 * running tasks are cancelled through overAsyncTask on hide, pause and destroy.
 */
package com.f1005468593.hxs.ui.video.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.amap.api.services.core.PoiItem;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.application.MyApplication;
import com.f1005468593.hxs.model.DevLocation;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.RenameDeviceBean;
import com.f1005468593.hxs.model.responseModel.EZToken;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.ui.activity.MapActivity;
import com.f1005468593.hxs.ui.base.BaseFragment;
import com.f1005468593.hxs.ui.video.activity.EzvizActivity;
import com.tools.Constant.GlobalFied;
import com.tools.Constant.MapConstant;
import com.tools.common.StringUtil;
import com.tools.json.JsonUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.viewUtil.PromptUtil;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class EZSurveyFragment extends BaseFragment {

    @BindView(R.id.ll_ezsurvey_location)
    LinearLayout llLocation;
    @BindView(R.id.tv_ezsurvey_location)
    TextView tvLocation;
    @BindView(R.id.iv_ezsurvey_auto_video)
    ImageView ivAutoVideo;
    @BindView(R.id.iv_ezsurvey_real_play_alarm)
    ImageView ivRealPlayAlarm;
    @BindView(R.id.iv_ezsurvey_move_alarm)
    ImageView ivMoveAlarm;
    @BindView(R.id.sv_ezsurvey_move_alarm)
    SwitchView svMoveAlarm;
    @BindView(R.id.sv_ezsurvey_auto_video)
    SwitchView svAutoVideo;
    @BindView(R.id.tv_ezsurvey_name)
    TextView tvName;
    @BindView(R.id.tv_ezsurvey_ezmodel)
    TextView tvEZModel;
    @BindView(R.id.tv_ezsurvey_serial)
    TextView tvSerial;
    @BindView(R.id.tv_ezsurvey_hardware_version)
    TextView tvHardwareVersion;
    @BindView(R.id.tv_ezsurvey_definition)
    TextView tvDefinition;


    /**
     * Device serial from the host activity; used as box_id and device_id in the HTTP calls and as
     * the serial for the probe and info lookups.
     */
    private String mEZDeviceSerial;
    /**
     * Coordinates kept as strings from the location response; they preset the map when it opens,
     * so each must parse as a double or Double.valueOf throws NumberFormatException.
     */
    private String mLatitude,mLongitude;
    private EZOpenSDK mEZOpenSDK;
    // 是否已重新获取过token
    private boolean mTokenRetried;
    /**
     * Camera type from the host activity; only type 0 lets the defence switch send a request.
     */
    private int mEZType;
    private ProbeDeviceInfoTask mProbeDeviceInfoTask;
    private GetEZDeviceInfosTask mEZDeviceInfosTask;    //获取设备基本信息
    private SetEZDefenceTask mSetEZDefenceTask;         //设置设备布防
    /**
     * Last device info from GetEZDeviceInfosTask; overwritten even with null, and read by
     * showEZDeviceInfo and SetEZDefenceTask.
     */
    private EZDeviceInfo mEZDeviceInfo;
    /**
     * First channel of mEZDeviceInfo; supplies the serial and the video level shown.
     */
    private EZCameraInfo mEZCameraInfo;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mEZOpenSDK=MyApplication.getOpenSDK();
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        EzvizActivity mEzvizActivity=(EzvizActivity)activity;
        mEZType=mEzvizActivity.getEZType();
        mEZDeviceSerial=mEzvizActivity.getEZDeviceSerial();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected void onFirstUserVisible() {
        getLocation();
        // Resetting the flag gives each visible period one token refresh; without it a later auth
        // failure would only show a toast.
        mTokenRetried = false;
        probeDeviceInfo();
    }

    @Override
    protected void onUserVisible() {
        getLocation();
        mTokenRetried = false;
        probeDeviceInfo();
    }

    @Override
    protected void onUserInvisible() {
        // Cancelled tasks skip onPostExecute, so a hidden page no longer rebuilds its views from
        // GetEZDeviceInfosTask or SetEZDefenceTask results.
        overAsyncTask();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_ezsurvey;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventData data) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity mContext=getActivity();
        // Only a RESULT_OK reply is handled; a cancelled map pick leaves the location untouched.
        if(resultCode==mContext.RESULT_OK) {
            switch (requestCode) {
                // Matches the request code passed to startActivityForResult when the map is
                // opened.
                case 2:
                    if (data != null) {
                        String area = data.getStringExtra("PROVINCIAL_URBAN_AREA");//省市区
                        PoiItem poiItem = data.getParcelableExtra("MAP_POI_ITEM");
                        if (poiItem != null) {
                            double lat = poiItem.getLatLonPoint().getLatitude();
                            double lng = poiItem.getLatLonPoint().getLongitude();
                            String address = poiItem.getSnippet();
                            // The saved address is the province, city and district text followed
                            // by the POI snippet.
                            updateLocation(area + address, lat, lng);
                        }else {
                            // No POI chosen: with an empty address and zero coordinates,
                            // updateLocation sends only box_id and device_id.
                            updateLocation("",0,0);
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.ll_ezsurvey_location, R.id.sv_ezsurvey_move_alarm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_ezsurvey_location:
                Intent mapIntent = new Intent(getContext(), MapActivity.class);
                Bundle bundle=new Bundle();
                bundle.putInt("FLAG",MapConstant.VALUE_FLAG_H5);
                // Coordinates are passed only when known, so the map opens without a preset point
                // for a device with no stored location.
                if(!StringUtil.isEmptyString(mLatitude)) {
                    bundle.putDouble("Latitude",Double.valueOf(mLatitude));
                }
                if(!StringUtil.isEmptyString(mLongitude)) {
                    bundle.putDouble("Longitude",Double.valueOf(mLongitude));
                }
                mapIntent.putExtras(bundle);
                startActivityForResult(mapIntent,2);
                break;
            case R.id.sv_ezsurvey_move_alarm:
                // Defence can be set only for type 0; other types get a toast and the switch is
                // forced back off.
                if (mEZType == 0) {
                    // Cancels any running probe, info or defence task before starting the new
                    // request.
                    overAsyncTask();

                    mSetEZDefenceTask = new SetEZDefenceTask();

                    // The current switch state is sent as the requested defence state; on failure
                    // SetEZDefenceTask sets the switch to the opposite of that value.
                    if (svMoveAlarm.isOpened()) {
                        mSetEZDefenceTask.execute(true);
                    } else {
                        mSetEZDefenceTask.execute(false);
                    }
                } else {
                    PromptUtil.showToastShortId(getContext(),R.string.ez_no_setting);
                    svMoveAlarm.setOpened(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取设备位置
     */
    private void getLocation(){
        // Without a serial no request is made and the location row keeps its current state.
        if(!StringUtil.isEmptyString(mEZDeviceSerial)) {
            Map<String, String> map = new HashMap<>();
            map.put("box_id", mEZDeviceSerial);
            OkHttpUtil.get(getContext(), "https://api.devicehub.example/native/device/address/", null, map, null, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    PromptUtil.showToastShortId(getContext(), R.string.comon_tip);
                }

                @Override
                public void onResult(String response) {
                    MessageBean messageBean = JsonUtil.getResult(response);
                    if (messageBean != null) {
                        int code = messageBean.getCode();
                        // On success the row is shown and only the first entry of data is used; an
                        // empty list leaves the text and coordinates unchanged. Any other code
                        // hides the row, and a reply that does not parse is ignored.
                        if (code == GlobalFied.SUCCESS) {
                            llLocation.setVisibility(View.VISIBLE);
                            List<DevLocation> list=JsonUtil.json2ClassList(response,"data",DevLocation.class);
                            if(list!=null && list.size()>0) {
                                DevLocation location=list.get(0);
                                String mAddress=location.getAddress();
                                tvLocation.setText(mAddress);
                                mLatitude=location.getLatitude();
                                mLongitude=location.getLongitude();
                            }
                        } else {
                            llLocation.setVisibility(View.GONE);
                        }
                    }
                }
            }, false);
        }
    }

    /**
     * 更新设备定位
     * @param address
     * @param latitude
     * @param longitude
     */
    private void updateLocation(String address,double latitude,double longitude){
        // Optional fields are set only when present, so a latitude or longitude of exactly 0
        // counts as missing and is not sent. Example: address "A", latitude 30.5, longitude 0
        // sends the address and latitude but no longitude.
        RenameDeviceBean rebean=new RenameDeviceBean();
        rebean.setBox_id(mEZDeviceSerial);
        if(!StringUtil.isEmptyString(mEZDeviceSerial))
            rebean.setDevice_id(mEZDeviceSerial);
        if(!StringUtil.isEmptyString(address))
            rebean.setAddress(address);
        if(latitude!=0)
            rebean.setLatitude(String.valueOf(latitude));
        if(longitude!=0)
            rebean.setLongitude(String.valueOf(longitude));
        String json= JsonUtil.obj2Json(rebean);
        OkHttpUtil.commonMethod(getContext(),"PUT","https://api.devicehub.example/native/device/address/", null,null,json,null,null,new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(getContext(), R.string.comon_tip);
            }

            @Override
            public void onResult(String response) {
                MessageBean messageBean = JsonUtil.getResult(response);
                if (messageBean != null) {
                    int code = messageBean.getCode();
                    // A failure code or an unparsable reply shows the generic toast; success shows
                    // nothing, and tvLocation is not refreshed here, so the shown address changes
                    // only on the next getLocation.
                    if (code != GlobalFied.SUCCESS) {
                        PromptUtil.showToastShortId(getContext(), R.string.comon_tip);
                    }
                }else{
                    PromptUtil.showToastShortId(getContext(), R.string.comon_tip);
                }
            }
        },false);
    }

    /**
     * 探测设备状态
     */
    private void probeDeviceInfo() {
        // Cancels earlier running tasks so only one probe chain is active at a time.
        overAsyncTask();

        //获取设备状态
        mProbeDeviceInfoTask = new ProbeDeviceInfoTask();
        mProbeDeviceInfoTask.execute(mEZDeviceSerial);
    }

    /**
     * 获取萤石AccessToken
     */
    private void getEZAccessToken(){
        // Called from the handler when a listed auth error code arrives; a network error shows a
        // toast, and any non-success code ends the chain with no new probe.
        OkHttpUtil.get(getContext(), "https://api.devicehub.example/native/device/camera_token/", null, null, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(getContext(), R.string.comon_tip);
            }

            @Override
            public void onResult(String response) {
                MessageBean messageBean = JsonUtil.getResult(response);
                if (messageBean != null) {
                    int code = messageBean.getCode();
                    if (code == GlobalFied.SUCCESS) {
                        EZToken ez=JsonUtil.json2Obj(response,null,EZToken.class);
                        // Stores the new token in the shared SDK instance and probes again. Any
                        // other response is ignored.
                        mEZOpenSDK.setAccessToken(ez.getToken());
                        probeDeviceInfo();
                    }
                }
            }
        },false);
    }

    /**
     * 初始化数据
     * @param ezDeviceInfo
     */
    private void initEZDeviceInfo(EZDeviceInfo ezDeviceInfo) {
        //EZDeviceInfo
        mEZDeviceInfo = ezDeviceInfo;
        // A null result still replaces the previous device info before returning, so a later
        // defence click ends with a null result and a toast.
        if (mEZDeviceInfo == null) {
            return;
        }

        //通道列表
        List<EZCameraInfo> ezCameraInfos = ezDeviceInfo.getCameraInfoList();
        // Without any channel nothing is displayed and mEZCameraInfo keeps its previous value.
        if (ezCameraInfos == null || ezCameraInfos.size() <= 0)
            return;


        //EZCameraInfo
        mEZCameraInfo = ezCameraInfos.get(0);
        if (mEZCameraInfo != null) {
            // Display goes through the handler as message 2 rather than a direct call.
            mEZSurveyHandler.sendEmptyMessage(2);
        }
    }

    /**
     * 显示设备信息
     */
    private void showEZDeviceInfo() {
        // Nothing is shown until device info has been loaded.
        if (mEZDeviceInfo == null)
            return;
        int defence = mEZDeviceInfo.getDefence();
        String name = mEZDeviceInfo.getDeviceName();
        String deviceType = mEZDeviceInfo.getDeviceType();
        String serial = mEZCameraInfo.getDeviceSerial();
        String hardware = mEZDeviceInfo.getDeviceVersion();
        EZConstants.EZVideoLevel videoLevel = mEZCameraInfo.getVideoLevel();

        // Defence 0 means off; any other value shows the on icon and opens the switch.
        if (ivMoveAlarm != null)
            ivMoveAlarm.setImageResource(defence == 0 ? R.mipmap.icon_yidong_guanb:R.mipmap.icon_yidong_kaiq);

        if (svMoveAlarm != null)
            svMoveAlarm.setOpened(defence == 0 ? false : true);

        // The null checks keep this from failing once the views have been unbound and their fields
        // cleared.
        if (tvName != null) {
            tvName.setText(name);
        }
        if (tvEZModel != null) {
            tvEZModel.setText(deviceType);
        }
        if (tvSerial != null) {
            tvSerial.setText(serial);
        }
        if (tvHardwareVersion != null) {
            tvHardwareVersion.setText(hardware);
        }
        if (tvDefinition != null) {
            // Levels other than the four listed leave the previous label in place.
            switch (videoLevel) {
                case VIDEO_LEVEL_BALANCED:
                    tvDefinition.setText("均衡");
                    break;
                case VIDEO_LEVEL_FLUNET:
                    tvDefinition.setText("流畅");
                    break;
                case VIDEO_LEVEL_HD:
                    tvDefinition.setText("高清");
                    break;
                case VIDEO_LEVEL_SUPERCLEAR:
                    tvDefinition.setText("超清");
                    break;
                default:
                    break;
            }
        }
    }

    private void overAsyncTask() {
        // Only tasks in the RUNNING state are cancelled and cleared; pending or finished ones keep
        // their reference.
        if (mProbeDeviceInfoTask != null && mProbeDeviceInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
            mProbeDeviceInfoTask.cancel(true);
            mProbeDeviceInfoTask = null;
        }
        if (mEZDeviceInfosTask != null && mEZDeviceInfosTask.getStatus() == AsyncTask.Status.RUNNING) {
            mEZDeviceInfosTask.cancel(true);
            mEZDeviceInfosTask = null;
        }

        if (mSetEZDefenceTask != null && mSetEZDefenceTask.getStatus() == AsyncTask.Status.RUNNING) {
            mSetEZDefenceTask.cancel(true);
            mSetEZDefenceTask = null;
        }

    }

    @Override
    public void onPause() {
        overAsyncTask();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        overAsyncTask();
        super.onDestroy();
    }

    /**
     * 设备是否在线
     */
    class ProbeDeviceInfoTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            // Reports the outcome to the handler as msg.what: 0 when probe info is returned, or
            // the SDK error code when it throws. A null result sends no message, so the chain
            // stops there.
            String deviceSerial = params[0];
            Message msg = new Message();
            msg.obj = deviceSerial;
            try {
                EZProbeDeviceInfo info = mEZOpenSDK.probeDeviceInfo(deviceSerial);
                if (info != null) {
                    msg.what = 0;
                    mEZSurveyHandler.sendMessage(msg);
                }
            } catch (BaseException e) {
                msg.what = e.getErrorCode();
                mEZSurveyHandler.sendMessage(msg);
            }
            return null;
        }
    }

    /**
     * 获取设备基本信息
     */
    class GetEZDeviceInfosTask extends AsyncTask<Void, Void, EZDeviceInfo> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected com.videogo.openapi.bean.EZDeviceInfo doInBackground(Void... params) {
            com.videogo.openapi.bean.EZDeviceInfo ezDeviceInfo = null;
            try {
                // An SDK error is printed and null is returned, which initEZDeviceInfo treats as
                // no data.
                ezDeviceInfo = mEZOpenSDK.getDeviceInfo(mEZDeviceSerial);
            } catch (BaseException e) {
                e.printStackTrace();
            }
            return ezDeviceInfo;
        }

        @Override
        protected void onPostExecute(com.videogo.openapi.bean.EZDeviceInfo ezDeviceInfo) {
            super.onPostExecute(ezDeviceInfo);
            // Runs on the main thread, and only when the task was not cancelled.
            initEZDeviceInfo(ezDeviceInfo);
        }
    }

    /**
     * 设置设备布防
     */
    class SetEZDefenceTask extends AsyncTask<Boolean, Void, Boolean> {

        private boolean bSetDefence;
        private int mErrorCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Boolean... param) {
            // The result has three outcomes: true when the SDK accepted the change, false when it
            // refused or threw, null when the SDK or device info is missing.
            bSetDefence = param[0];
            Boolean result = false;
            try {
                if (mEZOpenSDK != null && mEZDeviceInfo != null) {
                    result = mEZOpenSDK.setDefence(mEZDeviceInfo.getDeviceSerial(),
                            bSetDefence ? EZConstants.EZDefenceStatus.EZDefence_IPC_OPEN : EZConstants.EZDefenceStatus.EZDefence_IPC_CLOSE
                    );
                } else {
                    result = null;
                }
            } catch (BaseException e) {
                // The SDK error code is kept in mErrorCode for onPostExecute.
                ErrorInfo errorInfo = (ErrorInfo) e.getObject();
                mErrorCode = errorInfo.errorCode;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // On success the cached defence becomes 1 or 0 and message 100 sets the icon from the
            // switch.
            if (result != null && result) {
                mEZDeviceInfo.setDefence(bSetDefence ? 1 : 0);
                mEZSurveyHandler.sendEmptyMessage(100);
            } else {
                PromptUtil.showToastShortId(getContext(), R.string.comon_tip);
                // Any other outcome shows a toast and puts the switch to the opposite of the
                // requested state.
                if (svMoveAlarm != null)
                    svMoveAlarm.setOpened(!bSetDefence);
                switch (mErrorCode) {
                }
            }
        }
    }

    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs the fragment; background tasks post here to reach the views.
     */
    private Handler mEZSurveyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:         //显示设备信息
                    showEZDeviceInfo();
                    break;
                // Codes 0 and 120020 both load device info and show the live view and recording
                // icons as on.
                case 120020:
                case 0:         //设备在线
                    if (mEZOpenSDK != null) {
                        overAsyncTask();
                        mEZDeviceInfosTask = new GetEZDeviceInfosTask();
                        mEZDeviceInfosTask.execute();
                    }
                    if (ivRealPlayAlarm != null && ivAutoVideo != null) {
                        ivRealPlayAlarm.setImageResource(R.mipmap.icon_jiankong_kaiq);
                        ivAutoVideo.setImageResource(R.mipmap.icon_luxiang_kaiq);
                    }
                    break;
                // Codes 120029 and 120023 also load device info but show those icons as off.
                case 120029:
                case 120023:
                    if (mEZOpenSDK != null) {
                        overAsyncTask();
                        mEZDeviceInfosTask = new GetEZDeviceInfosTask();
                        mEZDeviceInfosTask.execute();
                    }
                    if (ivRealPlayAlarm != null && ivAutoVideo != null) {
                        ivRealPlayAlarm.setImageResource(R.mipmap.icon_jiankong_guanb);
                        ivAutoVideo.setImageResource(R.mipmap.icon_luxiang_guanb);
                    }
                    break;
                case 100:   //设置布防
                    // The icon follows the switch, which holds the requested state when the task
                    // succeeds.
                    if (svMoveAlarm.isOpened()) {
                        ivMoveAlarm.setImageResource(R.mipmap.icon_yidong_kaiq);
                    } else {
                        ivMoveAlarm.setImageResource(R.mipmap.icon_yidong_guanb);
                    }
                    break;
                // These codes trigger one token fetch and re-probe per visible period; a repeat
                // within the same period shows a toast instead.
                case 110001:
                case 110002:
                case 110003:
                case 400902:
                    if (!mTokenRetried) {
                        mTokenRetried = true;
                        getEZAccessToken();
                    } else {
                        PromptUtil.showToastShortId(getContext(), R.string.comon_tip);
                    }
                    break;
                // Any other code is ignored.
                default:
                    break;
            }
        }
    };
}
