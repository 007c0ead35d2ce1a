/*
 * Takes a device code typed by the user and routes it by the "tran_flag" extra from the launching
 * intent: it registers a box with the server, hands the code back to the caller as a result, or
 * treats it as a camera serial. Box registration runs addDevice, then handlerAddDeviceResp, then
 * getLocation, then handleBoxLocationRes, which opens a map screen with a bundle chosen by the
 * second character of the box id. Camera codes go through a password dialog and verifyCamera.
 * EZOpenSDK probe and add calls run on worker threads and post their outcome to mEZHandler, which
 * continues the flow on the main thread. A flash button toggles the torch through CameraManager on
 * API 23+ or a held Camera below that, and onPause turns it off.
 */
package com.f1005468593.hxs.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.AddDeviceBean;
import com.f1005468593.hxs.model.CameraRequest;
import com.f1005468593.hxs.model.DevLocation;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.responseModel.EZToken;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.ScanfAddDeviceBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.f1005468593.hxs.ui.video.activity.SelectEZTypeActivity;
import com.tools.Constant.GlobalFied;
import com.tools.Constant.MapConstant;
import com.tools.Constant.CameraConstant;
import com.tools.common.RegularUtil;
import com.tools.common.StringUtil;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.utils.ActivityManagerUtil;
import com.tools.utils.LogUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.MyToolBar;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZProbeDeviceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class InputCodeUI extends BaseActivity {

    /**
     * Used as the network tag for the add-device request, the same tag onDestroy passes to
     * cancelRequest.
     */
    public static final String TAG = InputCodeUI.class.getSimpleName();
    @Override
    public int bindLayout() {
        return R.layout.ui_inputcode;
    }

    private MyToolBar titleBar = null;
    private LinearLayout linearLayout;
    private EditText code_edit;
    private Button code_add;
    private ImageView input_img, flash_img;
    //是否开启闪光灯
    private boolean flag_camera = false;
    /**
     * Only assigned on API 21+ by initCamera; lightSwitch uses it only on API 23+, so it is set
     * whenever it is used.
     */
    private CameraManager manager;
    /**
     * Opened lazily on pre-M devices to keep the torch lit; released and nulled when the torch is
     * switched off and again in onDestroy.
     */
    private Camera m_Camera;
    /**
     * Copied from the "tran_flag" extra and read by the add button's switch, by the camera-type
     * button and by handlerAddDeviceResp.
     */
    String typeFlag = "";
    Bundle bundle;
    /**
     * Filled from the extras only in "module" mode; kept as strings and parsed to doubles only
     * when not empty.
     */
    private String longitude = "", latitude = "", addr = "";
    private ImageButton ibtnSelectEz;

    private ActivityManagerUtil mActivityMainager;
    private EZOpenSDK mEZOpenSDK;
    private CameraRequest mCamera;
    /**
     * Holds the bean parsed from a successful add-device response before it is passed to
     * confModule or getLocation.
     */
    private ScanfAddDeviceBean deviceBean;
    /**
     * Set to the normalised code on every add tap, then copied into the map bundles as "deviceId".
     */
    private String deviceId;
    @Override
    protected void initView() {
        // Registers this screen with the shared activity manager before any views are looked up.
        mActivityMainager = ActivityManagerUtil.getInstance();
        mActivityMainager.addActivity(this);
        titleBar = (MyToolBar) findViewById(R.id.my_toolbar);
        linearLayout = (LinearLayout) findViewById(R.id.linear_bar);

        code_edit = (EditText) findViewById(R.id.code_edit);
        code_add = (Button) findViewById(R.id.code_add);
        input_img = (ImageView) findViewById(R.id.input_img);
        flash_img = (ImageView) findViewById(R.id.flash_img);
        ibtnSelectEz = (ImageButton) findViewById(R.id.ibtn_input_code_select_ez);
        translucentStatus(linearLayout);
        // The bar is hidden right after the translucent status handling is applied to it.
        linearLayout.setVisibility(View.GONE);

        // Must run before any flash tap, because lightSwitch uses the CameraManager it stores.
        initCamera();
        Intent intent= getIntent();
        if (intent!=null){
            bundle = intent.getExtras();
            if (bundle!=null){
                // The "" default matters: switching on a null String throws NullPointerException,
                // and the add button switches on typeFlag.
                typeFlag = bundle.getString("tran_flag", "");
                if ("module".equals(typeFlag)){
                    latitude = bundle.getString("latitude");
                    longitude = bundle.getString("longitude");
                    addr = bundle.getString("address");
                }
            }
            // The camera-type button is shown only when the caller sets "showCamera" to true; a
            // missing extra hides it.
            if (intent.getBooleanExtra("showCamera",false)){
                ibtnSelectEz.setVisibility(View.VISIBLE);
            }else {
                ibtnSelectEz.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void initViewEvent() {

        input_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        flash_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag_camera true means the torch is on now, so this branch shows the off icon
                // and calls lightSwitch(true), which switches the torch off; the argument is the
                // opposite of the new state.
                if (flag_camera){
                    flash_img.setImageResource(R.drawable.icon_flashlight_off);
                    lightSwitch(true);
                }else {
                    flash_img.setImageResource(R.drawable.icon_flashlight_on);
                    lightSwitch(false);
                }

            }
        });

        code_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed and upper-cased before any check, so " ab12 " is handled as "AB12".
                String code_string = code_edit.getText().toString().trim().toUpperCase();
               if (StringUtil.isEmptyString(code_string)){
                   PromptUtil.showToastShortId(InputCodeUI.this, R.string.device_data_null);
               }else {
                   // Without intent extras, typeFlag stays "" and no case matches, so the tap does
                   // nothing. Like a scanned code, the typed one is the deviceId sent on.
                   deviceId = code_string;
                   // "add" and "module" register with the server, the two relation modes validate
                   // locally and return the code, and "code" and "codeSequence" return it to the
                   // caller with no validation.
                   switch (typeFlag){
                       case "add":
                       case "module":
                           addDevice(code_string);
                           break;
                       case "dev_master":
                           relationDeviceCode(code_string);
                           break;
                       case "dev_slave":
                           relationDeviceCode(code_string);
                           break;
                       case "code":
                       case "codeSequence":
                           Intent intent = new Intent();
                           intent.putExtra("code", code_string);
                           setResult(RESULT_OK,intent);
                           finish();
                           break;
                   }
               }
            }
        });

        ibtnSelectEz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only in "module" mode are the address and coordinates from the extras forwarded;
                // otherwise the camera-type screen is opened with no extras.
                if (!StringUtil.isEmptyString(typeFlag) && typeFlag.equals("module")){
                    Bundle mBundle = new Bundle();
                    mBundle.putString("tran_flag","module_camer");
                    mBundle.putString("Address",addr);
                    mBundle.putInt("FLAG",MapConstant.VALUE_FLAG_CAMERA);
                    if (!StringUtil.isEmptyString(latitude)){//纬度
                        mBundle.putDouble("Latitude",Double.valueOf(latitude));

                    }
                    if (!StringUtil.isEmptyString(longitude)){//经度
                        mBundle.putDouble("Longitude",Double.valueOf(longitude));

                    }

                    startUIThenFinish(SelectEZTypeActivity.class,mBundle);
                }else {
                    startUI(SelectEZTypeActivity.class);
                }
            }
        });

    }

    /**
     * The code must pass both the general box-id check and the app box-id check; failing either
     * shows the same scan_reg toast and keeps the screen open.
     */
    private void relationDeviceCode(String code) {
        if (RegularUtil.isBoxid(code)){
            if (RegularUtil.isAppBoxid(code)){

                // On success the code goes back to the caller as the "code" extra with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("code", code);
                setResult(RESULT_OK,intent);
                InputCodeUI.this.finish();
            } else {
               PromptUtil.showToastShortId(this, R.string.scan_reg);
            }

        } else {
           PromptUtil.showToastShortId(this, R.string.scan_reg);

        }
    }

    /**
     * Callers pass exactly one of scanf or camera; when both are given, scanf wins. For a box,
     * type is the second character of its id, so an id "XG..." gives 'G'. For a camera, type stays
     * 0.
     */
    private void getLocation(final ScanfAddDeviceBean scanf, final CameraRequest camera) {
        char type = 0;
        String box_id = "";
        if (scanf != null){
            box_id = scanf.getBox_id();
            type = box_id.charAt(1);//获取类型
        }else if (camera!=null){
            box_id = camera.getBox_id();
        }

        // An empty box id sends no request and shows nothing, so the flow stops silently here.
        if (!StringUtil.isEmptyString(box_id)){
            // Copied into a final local so the anonymous callback can capture it.
            char finalType = type;
            Map<String, String> params = new HashMap<>();
            params.put("box_id", box_id);
            OkHttpUtil.get(this, "https://api.devicecloud.example/native/device/address/",null ,params,null, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    PromptUtil.showToastShortId(InputCodeUI.this,R.string.comon_tip);
                }

                @Override
                public void onResult(String response) {
                    // The same null checks as above pick the handler, so a box response never
                    // reaches the camera handler.
                    if (scanf!=null){
                        handleBoxLocationRes(response, finalType, scanf);
                    }else if (camera!=null){
                        handleCameraLocationRes(response,camera);
                    }
                }
            }, false);
        }

    }

    /**
     * SUCCESS with at least one location opens LocationMapActivity with the first location's
     * address and coordinates. NODATA opens MapActivity without them. Any other code, a null bean
     * or an empty list does nothing.
     */
    private void handleBoxLocationRes(String response, char type, ScanfAddDeviceBean scanf) {
        MessageBean bean = JsonUtil.getResult(response);

        String box_id = scanf.getBox_id();
        if (bean != null) {
            int code = bean.getCode();
            if (code == GlobalFied.SUCCESS) {
                // Only the first entry of the "data" list is used.
                List<DevLocation> locations = JsonUtil.json2ClassList(response, "data", DevLocation.class);
                if (locations !=null && locations.size() > 0){
                    DevLocation location = locations.get(0);
                    String latitude = location.getLatitude();
                    String longitude = location.getLongitude();
                    String address = location.getAddress();
                    Bundle bundle = new Bundle();
                    bundle.putInt("FLAG",MapConstant.VALUE_FLAG_BOX);
                    bundle.putChar("boxType",type);
                    bundle.putString("deviceId",deviceId);
                    bundle.putString("Address",address);
                    if (!StringUtil.isEmptyString(latitude)){
                        bundle.putDouble("Latitude",Double.valueOf(latitude));
                    }
                    if (!StringUtil.isEmptyString(longitude)){
                        bundle.putDouble("Longitude",Double.valueOf(longitude));
                    }
                    // Types '1', 'A', '4', 'D' and '7' pass the scanned bean through; 'G' and 'B',
                    // 'C', 'E', 'F' build an AddDeviceBean with fixed protocol and model and
                    // tran_flag "T4"; any other type passes the bean with tran_flag "data" and the
                    // box id.
                    switch (type){
                        case '1':
                        case 'A':
                        case '4':
                        case 'D':
                        case '7':
                            bundle.putParcelable("data", scanf);
                            break;
                        case 'G':
                            AddDeviceBean u137 = new AddDeviceBean();
                            u137.setBox_id(box_id);
                            u137.setProtocol("P002-D060-B0143-S001");
                            u137.setModel("U137Pro");
                            bundle.putString("tran_flag","T4");
                            bundle.putParcelable("data", u137);
                            break;
                        case 'B':
                        case 'C':
                        case 'E':
                        case 'F':
                            AddDeviceBean adb = new AddDeviceBean();
                            adb.setBox_id(box_id);
                            String protocolId ;
                            // The fifth character picks the protocol: for "XB120" charAt(4) is
                            // '0', giving the ...S008 literal; for "XCAB1" it is '1', giving
                            // ...S009.
                            if (box_id.charAt(4) == '0'){
                                protocolId = "P008-D007-B0000-S008";
                            }else {
                                protocolId = "P008-D007-B0000-S009";
                            }
                            adb.setProtocol(protocolId);
                            adb.setModel("温湿度");
                            bundle.putString("tran_flag","T4");
                            bundle.putParcelable("data", adb);
                            break;
                        default:
                            bundle.putString("tran_flag", "data");
                            bundle.putParcelable("data", scanf);
                            bundle.putString("box_id", box_id);
                    }
                    startUIThenFinish(LocationMapActivity.class,bundle);
                }


            } else if (code == GlobalFied.NODATA) {
                Bundle bundle = new Bundle();
                bundle.putInt("FLAG",MapConstant.VALUE_FLAG_BOX);
                bundle.putChar("boxType",type);
                bundle.putString("deviceId",deviceId);
                switch (type) {
                    case '1':
                    case 'A':
                    case '4':
                    case 'D':
                    case '7':
                        bundle.putParcelable("data", scanf);
                        break;
                    case 'G':
                        AddDeviceBean u137 = new AddDeviceBean();
                        u137.setBox_id(box_id);
                        u137.setProtocol("P002-D060-B0143-S001");
                        u137.setModel("U137Pro");
                        bundle.putString("tran_flag","T4");
                        bundle.putParcelable("data", u137);
                        break;
                    case 'B':
                    case 'C':
                    case 'E':
                    case 'F':
                        AddDeviceBean adb = new AddDeviceBean();
                        adb.setBox_id(box_id);
                        String protocol = box_id.charAt(4) == '0' ? "P008-D007-B0000-S008" : "P008-D007-B0000-S009";
                        adb.setProtocol(protocol);
                        adb.setModel("温湿度");
                        bundle.putString("tran_flag","T4");
                        bundle.putParcelable("data", adb);
                        break;
                    default:
                        bundle.putString("tran_flag", "data");
                        bundle.putString("box_id", box_id);
                        bundle.putParcelable("data", scanf);
                }
                startUIThenFinish(MapActivity.class,bundle);

            }
        }
    }

    /**
     * Follows the same pattern as handleBoxLocationRes but always passes the camera as a
     * Serializable with its devtype as "CameraType". Unlike the box handler, it shows a toast when
     * the response cannot be parsed.
     */
    private void handleCameraLocationRes(String response, CameraRequest camera) {

        MessageBean bean = JsonUtil.getResult(response);
        if (bean!=null){
            int code = bean.getCode();
            if (code ==GlobalFied.SUCCESS ){
                List<DevLocation> locations = JsonUtil.json2ClassList(response, "data", DevLocation.class);
                if (locations !=null && locations.size() > 0){
                    DevLocation location = locations.get(0);
                    String address = location.getAddress();
                    String latitude = location.getLatitude();
                    String longitude = location.getLongitude();
                    Bundle bundle = new Bundle();
                    bundle.putInt("FLAG",MapConstant.VALUE_FLAG_CAMERA);
                    bundle.putString("CameraType",camera.getDevtype());
                    bundle.putString("Address",address);
                    if (!StringUtil.isEmptyString(latitude)){
                        bundle.putDouble("Latitude",Double.valueOf(latitude));
                    }
                    if (!StringUtil.isEmptyString(longitude)){
                        bundle.putDouble("Longitude",Double.valueOf(longitude));
                    }
                    bundle.putSerializable("data", camera);
                    startUIThenFinish(LocationMapActivity.class,bundle);
                }
            }else if (code ==GlobalFied.NODATA ){
                Bundle bundle = new Bundle();
                bundle.putInt("FLAG",MapConstant.VALUE_FLAG_CAMERA);
                bundle.putString("CameraType",camera.getDevtype());
                bundle.putSerializable("data", camera);
                startUIThenFinish(MapActivity.class,bundle);
            }
        }else {
            PromptUtil.showToastShortId(InputCodeUI.this,R.string.comon_tip);
        }
    }
    /**
     * 添加设备
     */
    private void addDevice(String code_string) {
        // Box ids need both regex checks; a code that is not a box id but matches the camera
        // pattern goes to the password dialog as "camera_hk".
        if (RegularUtil.isBoxid(code_string)) {
            if (RegularUtil.isAppBoxid(code_string)) {
                Map<String,String> params = new HashMap<>();
                params.put("box_id", code_string);
                // In "module" mode the request also carries module=1.
                if (typeFlag.equals("module"))
                    params.put("module","1");
                OkHttpUtil.get(InputCodeUI.this, "https://api.devicecloud.example/native/device/added/?",null,params,TAG, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                       PromptUtil.showToastShortId(InputCodeUI.this,R.string.comon_tip);
                    }

                    @Override
                    public void onResult(String response) {
                       handlerAddDeviceResp(response);
                    }
                }, false);

            } else {
                PromptUtil.showToastShortId(this, R.string.scan_reg);
            }
            // 添加海康摄像头
        } else if (RegularUtil.isHeKaiCamera(code_string)) {
            showCameraPwdDialog(code_string, "camera_hk");
        } else {
            PromptUtil.showToastShortId(this, R.string.scan_reg);
        }

    }

    private void showCameraPwdDialog(final String sn, final String devType) {
        // The layout is set again on every call, so each showing starts from the dialog's own
        // layout with fresh listeners.
        mDialog.setLayout(R.layout.dialog_camera_input_pwd);
        final EditText editText = mDialog.getEditText(R.id.et_camera_input_pwd);
        mDialog.addOnClickListener(R.id.tv_camera_input_pwd_commit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cameraCode = editText.getText().toString().trim();
                // An empty password only shows a toast; the dialog stays open until verifyCamera
                // succeeds or the user cancels.
                if (StringUtil.isEmptyString(cameraCode)){
                    PromptUtil.showToastShort(InputCodeUI.this,getString(R.string.input_camera_pwd));
                }else {
                    verifyCamera(sn, cameraCode, devType, editText);
                }

            }
        }).addOnClickListener(R.id.tv_camera_input_pwd_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field on cancel keeps the next dialog from showing the old
                // password.
                editText.setText("");
                mDialog.dismiss();
            }
        });
        mDialog.show();

    }

    /**
     * 获取访问萤石云的token
     * @param sn 萤石云设备序列号
     */
    private void getEZAccessToken(final String sn) {

        // On SUCCESS it installs the returned token in the SDK and probes sn again; any other
        // outcome ends the chain here.
        OkHttpUtil.get(InputCodeUI.this, "https://api.devicecloud.example/native/device/camera_token/",null,null,null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }
            @Override
            public void onResult(String response) {
                MessageBean result = JsonUtil.getResult(response);
                if (result!=null){
                    int code = result.getCode();
                    if (code==GlobalFied.SUCCESS){
                        EZToken ezToken = JsonUtil.json2Obj(response, null,EZToken.class);
                        mEZOpenSDK.setAccessToken(ezToken.getToken());
                        probeDeviceInfo(sn);
                    }
                }


            }
        }, false);

    }

    /**
     * Runs the SDK probe on a new thread and hands the outcome to mEZHandler with sn in obj. A
     * non-null result posts EZ_CAMERA_SELECTED_SUC, a BaseException posts its error code as what,
     * and a null result posts nothing.
     */
    private void probeDeviceInfo(final String sn) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.obj = sn;
                try {
                    EZProbeDeviceInfo ezProbeDeviceInfo = mEZOpenSDK.probeDeviceInfo(sn);
                    if (ezProbeDeviceInfo != null) {
                        msg.what = CameraConstant.EZ_CAMERA_SELECTED_SUC;
                        mEZHandler.sendMessage(msg);
                    }
                } catch (BaseException e) {
                    LogUtil.e("查询设备状态：\n错误码：" + e.getErrorCode());
                    msg.what = e.getErrorCode();
                    mEZHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Adds the camera through the SDK on a new thread, with the camera in obj. True posts
     * EZ_CAMERA_ADDED_SUC, a BaseException posts its error code, and false posts nothing. A null
     * camera starts no thread.
     */
    private void addEZCamera(final CameraRequest camera) {
        if (camera != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.obj = camera;
                    try {
                        boolean isAddDevSuc = mEZOpenSDK.addDevice(camera.getCamera_sn(), camera.getVerify_code());
                        if (isAddDevSuc){
                            msg.what = CameraConstant.EZ_CAMERA_ADDED_SUC;
                            mEZHandler.sendMessage(msg);
                        }
                    } catch (BaseException e) {
                        msg.what = e.getErrorCode();
                        mEZHandler.sendMessage(msg);
                    }

                }
            }).start();

        }

    }

    /**
     * The serial fills box id, device id and camera serial alike. Platform is 1 for "camera_hk"
     * and 0 for "camera_ys"; any other devType leaves it unset.
     */
    private void verifyCamera(String sn, String verifyCode, final String devType, final EditText editText) {

        final CameraRequest camera = new CameraRequest();

        camera.setBox_id(sn);
        camera.setDevice_id(sn);
        camera.setCamera_sn(sn);
        camera.setVerify_code(verifyCode);
        if (devType.equals("camera_hk")) {
            camera.setPlarform(1);
        } else if (devType.equals("camera_ys")) {
            camera.setPlarform(0);
        }
        camera.setModel("摄像头");
        camera.setDevtype(devType);

        Map<String,String> params = new HashMap<>();
        params.put("camera_sn", camera.getCamera_sn());
        params.put("verify_code", camera.getVerify_code());
        params.put("devtype", camera.getDevtype());

        OkHttpUtil.get(InputCodeUI.this, "https://api.devicecloud.example/native/device/data/config/",null,params,null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                LogUtil.e(TAG, "onError：" + e.getMessage());
            }

            @Override
            public void onResult(String response) {
                LogUtil.d(TAG, "verifyCamera onResult："+ response);
                MessageBean bean = JsonUtil.json2Obj(response, MessageBean.class);
                if (bean != null ) {
                    int code = bean.getCode();
                    // Only SUCCESS closes the dialog. "camera_hk" then goes straight to the
                    // location lookup, and "camera_ys" is first added through the SDK, whose
                    // handler reaches getLocation later.
                    if (code == GlobalFied.SUCCESS) {
                        mDialog.setTextColor(R.id.tv_camera_input_pwd_error, R.color.colorWhite);
                        mDialog.dismiss();
                        editText.setText("");
                        if (devType.equals("camera_hk")) {
                            getLocation(null,camera);
                        }else if (devType.equals("camera_ys")) {
                            addEZCamera(camera);
                        }

                    }else if (code == 402) {

                        PromptUtil.showToastShortId(InputCodeUI.this,R.string.code_bind);
                    } else {
                        mDialog.setTextColor(R.id.tv_camera_input_pwd_error, R.color.colorCameraTextError);
                    }
                } else {
                    LogUtil.e(TAG, "verifyCamera Failed：");
                    mDialog.setTextColor(R.id.tv_camera_input_pwd_error, R.color.colorCameraTextError);
                }
            }
        }, true);
    }



    /**
     * Codes 1 to 5 map to fixed toasts, 6 opens the U147 configuration screen, and any other code
     * or an unparsable response shows the generic tip.
     */
    private void handlerAddDeviceResp(String response) {
        MessageBean bean = JsonUtil.getResult(response);
        if (bean != null) {
            int code = bean.getCode();
            if (code == GlobalFied.SUCCESS) {
                 deviceBean = JsonUtil.json2Obj(response, null, ScanfAddDeviceBean.class);
                if (deviceBean == null){

                    PromptUtil.showToastShortId(InputCodeUI.this,R.string.comon_tip);

                }else {
                    // In "module" mode the server location lookup is skipped and the location from
                    // the launching extras is used instead.
                    if (typeFlag.equals("module")){
                        confModule(deviceBean);

                    }else {
                        getLocation(deviceBean, null);
                    }

                }

            } else if (code == 1) {
                PromptUtil.showToastShortId(InputCodeUI.this,R.string.code_exist);

            } else if (code == 2) {
                PromptUtil.showToastShortId(InputCodeUI.this,R.string.code_hadd);

            } else if (code == 3) {
                PromptUtil.showToastShortId(InputCodeUI.this,R.string.code_bind);

            } else if (code == 4) {
                PromptUtil.showToastShortId(InputCodeUI.this, R.string.u147_module);

            } else if (code == 5) {
                PromptUtil.showToastShortId(InputCodeUI.this, R.string.u147_host);

            } else if (code == 6) {
                //u147
                Bundle bundle = new Bundle();
                // Re-reads the field with the same trim and upper-casing as the add tap, so this
                // equals deviceId unless the text was edited in between.
                bundle.putString("box_id",code_edit.getText().toString().trim().toUpperCase());
                startUIThenFinish(U147ConfUI.class,bundle);
            } else {
                PromptUtil.showToastShortId(InputCodeUI.this , R.string.comon_tip);

            }
        } else {
            PromptUtil.showToastShortId(InputCodeUI.this,R.string.comon_tip);

        }
    }

    /**
     * Builds a box bundle with boxType fixed at '3' and the address and coordinates from the
     * intent, not from the server, then opens ProtocolUI in module mode with an empty box id.
     */
    private void confModule(ScanfAddDeviceBean result) {
        Bundle bundle = new Bundle();
        bundle.putInt("FLAG",MapConstant.VALUE_FLAG_BOX);
        bundle.putChar("boxType", '3');
        bundle.putString("deviceId",deviceId);
        bundle.putString("Address",addr);
        if (!StringUtil.isEmptyString(latitude)){//纬度
            bundle.putDouble("Latitude",Double.valueOf(latitude));

        }
        if (!StringUtil.isEmptyString(longitude)){//经度
            bundle.putDouble("Longitude",Double.valueOf(longitude));

        }

        bundle.putParcelable("data", result);
        bundle.putString("tran_flag","ez_device_status_tip_bg");
        bundle.putString("box_id", "");
        bundle.putString("module","is_module");
        startUIThenFinish(ProtocolUI.class,bundle);
    }

    /**
     * Opens ProtocolUI with only the parsed bean as "data".
     */
    private void skipProtocolUI(ScanfAddDeviceBean result) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", result);
        startUIThenFinish(ProtocolUI.class,bundle);
    }


    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void onEventComming(EventData mEventData) {

    }

    @Override
    protected BaseActivity.OverridePendingMode activityInOutType() {
        return null;
    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType type) {

    }

    @Override
    protected void onNetWorkDisConnect() {

    }

    @Override
    public void onAttachedToWindow() {
        // The toolbar is set up once the window is attached; its back button finishes the screen,
        // like the close image does.
        titleBar.setToolbar_title(R.string.code_fig);
        titleBar.setLeftBtnBg(R.drawable.back_selector);
        titleBar.setLeftBtnVisiable();
        titleBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        super.onAttachedToWindow();
    }

    @Override
    protected boolean setOverridePendingMode() {
        return false;
    }

    private void initCamera() {
        // CameraManager exists from API 21; torch control through it is used only from API 23 in
        // lightSwitch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

            manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        }
    }

    /**
     * 闪光灯开关
     */
    private  void lightSwitch(boolean lightStatus){

        // true switches the torch off and false switches it on, and flag_camera is updated before
        // the hardware call, so it changes even if that call fails.
        if(lightStatus){
            flag_camera = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                //关闪光灯
                try {
                    // Camera id "0" is fixed. Exceptions are only printed, so the icon and the
                    // flag can disagree with the real torch state.
                    manager.setTorchMode("0", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {


                // Below API 23 the torch lasts only while the held Camera is open, so stopping and
                // releasing it turns the torch off.
                if (m_Camera !=null) {

                    m_Camera.stopPreview();
                    m_Camera.release();
                    m_Camera = null;
                }

            }

        } else {
            flag_camera = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                try {
                    manager.setTorchMode("0", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                PackageManager pm = this.getPackageManager();
                FeatureInfo[] features = pm.getSystemAvailableFeatures();
                // The Camera is opened only when the system lists FEATURE_CAMERA_FLASH. An
                // existing m_Camera is reused, then torch mode is set and preview started.
                for (FeatureInfo f : features) {
                    if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) { // 判断设备是否支持闪光灯
                        if (null == m_Camera) {
                            m_Camera = Camera.open();
                        }
                        Camera.Parameters parameters = m_Camera.getParameters();
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        m_Camera.setParameters(parameters);
                        m_Camera.startPreview();
                    }
                }

            }


        }
    }

    /**
     *  打开闪光灯
     */
    public void turnLightOn(Camera mCamera) {
        // Returns without change when the camera, its parameters or its supported flash modes are
        // missing. Torch is set only if it is not already on and is supported, and only then is
        // flag_camera set true.
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters == null) {
            return;
        }
        List<String> flashModes = parameters.getSupportedFlashModes();
        // Check if camera flash exists
        if (null == flashModes) {
            return;
        }
        String flashMode = parameters.getFlashMode();
        if (!android.hardware.Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
            // Turn on the flash
            if (flashModes.contains(android.hardware.Camera.Parameters.FLASH_MODE_TORCH)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(parameters);
                flag_camera = true;
            } else {
                return;
            }
        }

    }

    /**
     * 关闭闪光灯
     */
    public void turnLightOff(Camera mCamera) {
        // Mirror of turnLightOn: it sets FLASH_MODE_OFF only when flash is not already off and OFF
        // is supported, and only then clears flag_camera.
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters == null) {
            return;
        }

        List<String> flashModes = parameters.getSupportedFlashModes();
        String flashMode = parameters.getFlashMode();
        // Check if camera flash exists
        if (null == flashModes) {
            return;
        }
        if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
            // Turn off the flash
            if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(parameters);

                flag_camera = false;

            } else {
                return;
            }
        }
    }

    @Override
    protected void onPause() {
        // Turns the torch off and resets the icon whenever the screen pauses, so the torch is not
        // left lit while another screen is in front.
        if (flag_camera){
            flash_img.setImageResource(R.drawable.icon_flashlight_off);
            lightSwitch(true);

        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels the tagged add-device request and releases any held Camera before the base class
        // tears down.
        OkHttpUtil.cancelRequest(TAG);
        if (m_Camera !=null){
            m_Camera.release();
            m_Camera = null;
        }
        super.onDestroy();
    }

    /**
     * 访问萤石云
     */
    private static final int CAMERA_MAP = 0;
    private static final int BOX_MAP = 1;

   /**
    * Created with the no-argument constructor while the activity is built, so it runs on the main
    * looper; worker threads use it to return SDK results to the UI.
    */
   private Handler mEZHandler =new Handler() {
       @Override
       public void handleMessage(final Message msg) {
           switch (msg.what) {
               // A found device and error 120023 both open the password dialog for the serial in
               // obj, as "camera_ys".
               case CameraConstant.EZ_CAMERA_SELECTED_SUC://查询到设备信息
               case 120023:
                   String sn = (String)msg.obj;
                   showCameraPwdDialog(sn, "camera_ys");
                   break;
               // These three codes fetch a fresh token, and getEZAccessToken then probes the same
               // serial again.
               case 110001:
               case 110002:
               case 110003:
                   getEZAccessToken((String)msg.obj);
                   break;
               case 110005:
                   LogUtil.e(TAG, "110005<=>appKey异常");
                   break;
               // Handled the same way as a found device: the serial in obj reopens the password
               // dialog.
               case 120029:
               case 120020:

                   String deviceSerial = (String)msg.obj;
                   showCameraPwdDialog(deviceSerial, "camera_ys");
                   break;
               // Here obj is the CameraRequest from addEZCamera, so these codes continue to the
               // camera location lookup.
               case CameraConstant.EZ_CAMERA_ADDED_SUC:
               case 120017:
                   final CameraRequest camera = (CameraRequest) msg.obj;
                   if (camera!=null){
                       getLocation(null,camera);
                   }

                   break;
               case CameraConstant.EZ_CAMERA_NONEXISTENT_UNADDED:
                   PromptUtil.showToastShortId(InputCodeUI.this, R.string.code_exist);

                   break;
               // Every code not listed above, whether from a probe or an add, shows the code_bind
               // toast.
               default:
                   PromptUtil.showToastShortId(InputCodeUI.this, R.string.code_bind);

                   break;
           }
       }
   };


}
