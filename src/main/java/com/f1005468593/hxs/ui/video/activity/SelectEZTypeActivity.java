/*
 * Lets the user enter a camera serial, pick indoor or bullet type from a spinner, and add that
 * camera through EZOpenSDK and the app's server. Pressing add probes the serial on a worker
 * thread, and the result code comes back through mEZHandler. Depending on the code, the handler
 * opens a password dialog, refreshes the SDK token once, or shows a toast. A password the server
 * accepts leads to addDevice on another thread, whose result also lands in mEZHandler and then
 * goes either to network setup or to an address lookup and a map screen. A flash button toggles
 * the torch, and onDestroy turns it off.
 */
package com.f1005468593.hxs.ui.video.activity;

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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.application.MyApplication;
import com.f1005468593.hxs.model.CameraRequest;
import com.f1005468593.hxs.model.DevLocation;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.responseModel.EZToken;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.ui.activity.ConfNetActivity;
import com.f1005468593.hxs.ui.activity.InputCodeUI;
import com.f1005468593.hxs.ui.activity.LocationMapActivity;
import com.f1005468593.hxs.ui.activity.MapActivity;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.Constant.GlobalFied;
import com.tools.Constant.MapConstant;
import com.tools.Constant.CameraConstant;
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

/**
 * Description: 选择摄像头类型
 */
public class SelectEZTypeActivity extends BaseActivity {
    @BindView(R.id.mtb_select_eztype_toolbar)
    MyToolBar mtbToolbar;
    @BindView(R.id.llayt_select_eztype_immersive)
    LinearLayout llaytImmersive;
    @BindView(R.id.et_select_eztype_code)
    EditText etCode;
    @BindView(R.id.spinner_select_eztype)
    Spinner spinner;
    @BindView(R.id.iv_select_eztype_flash_img)
    ImageView ivFlashImg;

    /**
     * Extras of the launching intent, null when there are none; the module-camera route reuses
     * this bundle as the payload it forwards.
     */
    Bundle mbundle;
    // 判断是摄像头管理还是添加部件摄像头
    private String typeFlag = "";
    /**
     * True while the torch is on; lightSwitch writes it, and the flash button and onDestroy read
     * it.
     */
    private boolean mFlagCamera;
    private CameraManager mCameraManager;
    /**
     * Only opened on devices below M, to drive the torch; on newer devices it stays null.
     */
    private Camera mCamera;
    // 萤石摄像头序列号
    private String mEZSn;
    // 判断萤石摄像头类型：0:室内式、1：枪式
    private int mEZType;
    //萤石OpenSDK
    private EZOpenSDK mEZOpenSDK;
    //正确状态码
    private static final int CORRECT = 0;
    /**
     * Posted by addEZCamera on success; that message carries a CameraRequest, while probe messages
     * carry the serial String.
     */
    private static final int ADD_EZVIZ_DEVICE_SUCCESS = 1;
    private static final int ALREADY_BIND = 120020; // 已被绑定
    private static final int PASSWRD_ERROR = 120023;// 密码错误
    private static final int EZVIVIZ_ADD_VALIDAECODE_ERROR = 400901;
    private static final int UN_BIND = 120029;   // 未被绑定
    private ActivityManagerUtil mActivityManager;
    /**
     * Built in verifyCameraPwd and read by its server callback, so it always holds the request
     * from the last submitted password.
     */
    private CameraRequest mEZCamera;
    // 本次添加是否已重新获取过token
    private boolean mTokenRetried;
    private static final String TAG = SelectEZTypeActivity.class.getSimpleName();

    @Override
    public int bindLayout() {
        return R.layout.activity_select_eztype;
    }

    @Override
    protected void initView() {
        //activityManager管理类
        mActivityManager = ActivityManagerUtil.getInstance();
        mActivityManager.addActivity(this);
        mEZOpenSDK = MyApplication.getOpenSDK();
        initCamera();

        translucentStatus(llaytImmersive);
        llaytImmersive.setVisibility(View.GONE);
        mtbToolbar.setToolbar_title(R.string.ys_camera);
        mtbToolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        mtbToolbar.getLeftBtn().setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        if (null != intent) {
            mbundle = intent.getExtras();
            if (mbundle != null) {
                // Decides the success route in mEZHandler: only the value "module_camer" forwards
                // to ConfNetActivity.
                typeFlag = mbundle.getString("tran_flag");
            }
        }
    }

    @Override
    protected void initViewEvent() {
        mtbToolbar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The spinner position becomes the camera type; verifyCameraPwd maps position 0 to
                // indoor (0) and every other position to 1.
                mEZType = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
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
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void onEventComming(EventData evData) {

    }

    @Override
    protected void onNetWorkDisConnect() {

    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType type) {

    }

    @OnClick({R.id.btn_select_eztype_add, R.id.iv_select_eztype_input_img, R.id.iv_select_eztype_flash_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_select_eztype_add:
                mEZSn = etCode.getText().toString().trim();
                if (StringUtil.isEmptyString(mEZSn)) {
                    PromptUtil.showToastShortId(this, R.string.device_data_null);
                } else {
                    // Reset on each add attempt, so a token error during this attempt can trigger
                    // exactly one token refresh.
                    mTokenRetried = false;
                    probeDeviceInfo(mEZSn);
                }
                break;
            case R.id.iv_select_eztype_input_img:
                // Closes the InputCodeUI screen held by the shared activity manager, then this
                // screen.
                mActivityManager.finishActivityClass(InputCodeUI.class);
                finish();
                break;
            case R.id.iv_select_eztype_flash_img:
                // mFlagCamera true means the torch is on, so this branch shows the off icon and
                // calls lightSwitch(true), which switches the torch off.
                if (mFlagCamera) {
                    ivFlashImg.setImageResource(R.drawable.icon_flashlight_off);
                    lightSwitch(true);
                } else {
                    ivFlashImg.setImageResource(R.drawable.icon_flashlight_on);
                    lightSwitch(false);
                }
                break;
        }
    }

    private void initCamera() {
        // CameraManager only exists from LOLLIPOP. lightSwitch uses it only from M upward, so on
        // older devices it never reads this null field.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        }
    }

    /**
     * An empty password keeps the dialog open with a toast. Commit sends the password to
     * verifyCameraPwd, which works from mEZSn. Cancel clears the field and dismisses the dialog.
     */
    private void showCameraPwdDialog(final String sn, final String devType) {
        mDialog.setLayout(R.layout.dialog_camera_input_pwd);
        final EditText editText = mDialog.getEditText(R.id.et_camera_input_pwd);
        mDialog.addOnClickListener(R.id.tv_camera_input_pwd_commit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 去验证摄像头密码
                String cameraCode = editText.getText().toString().trim();
                if (StringUtil.isEmptyString(cameraCode)) {
                    PromptUtil.showToastShort(SelectEZTypeActivity.this,
                            getString(R.string.input_camera_pwd));
                } else {
                    verifyCameraPwd(cameraCode, editText);
                }
            }
        }).addOnClickListener(R.id.tv_camera_input_pwd_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Asks the server for the address stored under the camera's box_id, which verifyCameraPwd sets
     * to the serial. An empty box_id sends no request, and the screen stays open.
     */
    private void getLocation(final CameraRequest camera) {

        String box_id = camera.getBox_id();
        if (!StringUtil.isEmptyString(box_id)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("box_id", box_id);
            OkHttpUtil.get(this, "https://api.vendor.example/native/device/address/", null, params, null, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    PromptUtil.showToastShortId(SelectEZTypeActivity.this, R.string.comon_tip);
                }

                @Override
                public void onResult(String response) {
                    handleCameraLocationRes(response, camera);
                }
            }, false);
        }
    }

    /**
     * Builds the camera request from the entered serial, the password and the spinner type. The
     * server checks it before the SDK add is attempted.
     */
    private void verifyCameraPwd(String verifyCode, final EditText editText) {
        Map<String, String> params = new HashMap<>();
        mEZCamera = new CameraRequest();
        mEZCamera.setBox_id(mEZSn);
        mEZCamera.setCamera_sn(mEZSn);
        mEZCamera.setVerify_code(verifyCode);
        mEZCamera.setPlarform(0);
        mEZCamera.setModel(getString(R.string.hk_camera));
        mEZCamera.setDevtype("camera_ys");
        // 默认0：室内机型；1,枪型摄像头；
        if (mEZType == 0) {
            mEZCamera.setCamera_type(0);
        } else {
            mEZCamera.setCamera_type(1);
        }
        // The same four values are sent as query parameters, with the type as a decimal string
        // such as "0" or "1".
        params.put("camera_sn", mEZCamera.getCamera_sn());
        params.put("verify_code", mEZCamera.getVerify_code());
        params.put("devtype", mEZCamera.getDevtype());
        params.put("camera_type", String.valueOf(mEZCamera.getCamera_type()));
        OkHttpUtil.get(this, "https://api.vendor.example/native/device/data/config/", null, params, null, new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                LogUtil.e(TAG, "onError：" + e.getMessage());
            }

            @Override
            public void onResult(String response) {
                MessageBean bean = JsonUtil.json2Obj(response, MessageBean.class);
                if (bean != null) {
                    int code = bean.getCode();
                    // On success the error label colour is reset, the field is cleared, and the
                    // same request goes on to the SDK add.
                    if (code == GlobalFied.SUCCESS) {
                        mDialog.setTextColor(R.id.tv_camera_input_pwd_error, R.color.colorWhite);
                        mDialog.dismiss();
                        editText.setText("");
                        addEZCamera(mEZCamera);
                    } else if (code == 402) {
                        PromptUtil.showToastShortId(SelectEZTypeActivity.this, R.string.code_bind);
                    } else {
                        mDialog.setTextColor(R.id.tv_camera_input_pwd_error, R.color.colorCameraTextError);
                    }
                } else {
                    mDialog.setTextColor(R.id.tv_camera_input_pwd_error, R.color.colorCameraTextError);
                }
            }
        }, true);
    }

    // 开始获取萤石摄像头token
    private void getEZAccessToken(final String sn) {
        // Network errors show a prompt. Only code 0 sets the SDK token and retries the probe with
        // the same serial.
        OkHttpUtil.get(this, "https://api.vendor.example/native/device/camera_token/", null, null, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(SelectEZTypeActivity.this, R.string.comon_tip);
            }

            @Override
            public void onResult(String response) {
                MessageBean result = JsonUtil.getResult(response);
                if (result != null) {
                    int code = result.getCode();
                    if (code == GlobalFied.SUCCESS) {
                        // The token model is parsed from the same response body that the status
                        // code was read from.
                        EZToken ezToken = JsonUtil.json2Obj(response, null, EZToken.class);
                        mEZOpenSDK.setAccessToken(ezToken.getToken());
                        probeDeviceInfo(sn);
                    }
                }
            }
        }, false);
    }

    // 探测设备信息
    private void probeDeviceInfo(final String sn) {
        // The SDK probe runs off the main thread. Its outcome is posted to mEZHandler, which
        // handles it on the thread that built the activity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.obj = sn;
                try {
                    EZProbeDeviceInfo ezProbeDeviceInfo = mEZOpenSDK.probeDeviceInfo(sn);
                    // Only a non-null probe result posts CORRECT; a null result posts no message.
                    if (ezProbeDeviceInfo != null) {
                        msg.what = CORRECT;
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
     * Routes both probe and add results by code on the main thread. Probe codes that still allow
     * adding open the password dialog. Add results move on to the next screen. The token codes
     * trigger one token refresh.
     */
    private Handler mEZHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CORRECT:
                // Already-bound, wrong-password and unbound probe codes all lead to the password
                // dialog, the same as a clean probe.
                case ALREADY_BIND:
                case PASSWRD_ERROR:
                case UN_BIND:
                    String sn = (String) msg.obj;
                    showCameraPwdDialog(sn, "camera_ys");
                    break;
                case ADD_EZVIZ_DEVICE_SUCCESS:
                case 120017:
                case EZVIVIZ_ADD_VALIDAECODE_ERROR:
                    // These cases expect the CameraRequest that addEZCamera put in msg.obj; a null
                    // request does nothing.
                    CameraRequest camera = (CameraRequest) msg.obj;
                    if (camera != null) {
                        // With typeFlag "module_camer", the launch bundle plus type and request
                        // goes to ConfNetActivity. Any other flag, including the empty default,
                        // fetches the camera's address instead.
                        if (!StringUtil.isEmptyString(typeFlag) && typeFlag.equals("module_camer")) {
                            mbundle.putString("CameraType", camera.getDevtype());
                            mbundle.putSerializable("data", camera);
                            startUIThenFinish(ConfNetActivity.class, mbundle);
                        } else {
                            // 添加完成后，获取当前位置摄像头坐标
                            getLocation(camera);
                        }
                    }
                    break;
                case 110001:
                case 110002:
                case 110003:
                    final String sn1 = (String) msg.obj;
                    // For example, the first 110002 in an attempt sets the flag and fetches a
                    // token, and that fetch probes again on success. A second such code in the
                    // same attempt only shows a toast.
                    if (!mTokenRetried) {
                        mTokenRetried = true;
                        getEZAccessToken(sn1);
                    } else {
                        PromptUtil.showToastShortId(SelectEZTypeActivity.this, R.string.comon_tip);
                    }
                    break;
                case 110005:
                    LogUtil.e(TAG, "110005<=>appKey异常");
                    break;
                case CameraConstant.EZ_CAMERA_NONEXISTENT_UNADDED:
                    PromptUtil.showToastShortId(SelectEZTypeActivity.this, R.string.code_exist);
                    break;
                // Any code not listed above shows the already-bound toast.
                default:
                    PromptUtil.showToastShortId(SelectEZTypeActivity.this, R.string.code_bind);
                    break;
            }
        }
    };

    /**
     * lightStatus true switches the torch off and false switches it on, and mFlagCamera records
     * the new state. From M, the torch of camera id "0" is set through CameraManager. Below M, the
     * legacy Camera is opened in torch mode and kept in preview until it is released.
     */
    private void lightSwitch(boolean lightStatus) {
        if (lightStatus) {
            mFlagCamera = false;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    // Torch errors are only printed; mFlagCamera has already been changed.
                    mCameraManager.setTorchMode("0", false);//关闭闪光灯
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Nothing to release if the legacy camera was never opened.
                if (mCamera == null) {
                    return;
                }
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        } else {
            mFlagCamera = true;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    mCameraManager.setTorchMode("0", true);//打开闪光灯
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                PackageManager pm = getPackageManager();
                FeatureInfo[] features = pm.getSystemAvailableFeatures();
                // The torch is lit only if the system lists the camera-flash feature. Without it,
                // mFlagCamera is still set true but nothing lights.
                for (FeatureInfo f : features) {
                    if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) { //判断设备是否支持闪光灯
                        // Reuses a camera that is already open, so repeated toggles do not open it
                        // twice.
                        if (null == mCamera) {
                            mCamera = Camera.open();
                        }
                        Camera.Parameters parameters = mCamera.getParameters();
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        mCamera.setParameters(parameters);
                        mCamera.startPreview();
                    }
                }
            }
        }
    }

    /**
     * Adds the device through the SDK on a worker thread, using the serial and password. A true
     * result posts code 1, and an exception posts its error code; both carry the request as
     * msg.obj. A null request does nothing.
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
                        // A false return posts no message.
                        if (isAddDevSuc) {
                            msg.what = ADD_EZVIZ_DEVICE_SUCCESS;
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

    // 处理定位的操作
    private void handleCameraLocationRes(String response, CameraRequest camera) {
        // The top-level code decides the route: success with a location, no data, or a toast when
        // the reply cannot be parsed.
        MessageBean bean = JsonUtil.getResult(response);
        if (bean != null) {
            int code = bean.getCode();
            if (code == GlobalFied.SUCCESS) {
                List<DevLocation> locations = JsonUtil.json2ClassList(response, "data", DevLocation.class);
                // Only the first location is used; an empty or missing list leaves the screen as
                // it is.
                if (locations != null && locations.size() > 0) {
                    DevLocation location = locations.get(0);
                    String address = location.getAddress();
                    String latitude = location.getLatitude();
                    String longitude = location.getLongitude();

                    Bundle bundle = new Bundle();
                    bundle.putInt("FLAG", MapConstant.VALUE_FLAG_CAMERA);
                    bundle.putString("CameraType", camera.getDevtype());
                    bundle.putString("Address", address);
                    // Each coordinate is parsed only when present, so "30.25" becomes 30.25 and a
                    // missing value is left out of the bundle.
                    if (!StringUtil.isEmptyString(latitude)) {
                        bundle.putDouble("Latitude", Double.valueOf(latitude));
                    }
                    if (!StringUtil.isEmptyString(longitude)) {
                        bundle.putDouble("Longitude", Double.valueOf(longitude));
                    }
                    bundle.putSerializable("data", camera);
                    startUIThenFinish(LocationMapActivity.class, bundle);
                }
            } else if (code == GlobalFied.NODATA) {
                Bundle bundle = new Bundle();
                bundle.putInt("FLAG", MapConstant.VALUE_FLAG_CAMERA);
                bundle.putString("CameraType", camera.getDevtype());
                bundle.putSerializable("data", camera);
                startUIThenFinish(MapActivity.class, bundle);
            }
        } else {
            PromptUtil.showToastShortId(this, R.string.comon_tip);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Switches off a torch that is still on. Then the legacy camera is released if still held;
        // on M and above mCamera stays null.
        if (mFlagCamera) {
            lightSwitch(true);
        }
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }
}
