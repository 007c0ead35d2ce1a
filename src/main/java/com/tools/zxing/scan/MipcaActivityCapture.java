/*
 * Runs a camera scan screen. The preview surface controls when the camera opens, and the zxing
 * decode handler passes each result to handleDecode, where the "data" launch extra stored in
 * typeFlag decides the next step. In code and codeSequence modes the uppercased text goes straight
 * back to the caller. Box ids are sent to the server through addDevice and then pass through a
 * location lookup to a map, protocol or configuration screen. Camera codes open a password dialog
 * that the server verifies, then go through an optional cloud SDK add and the same location step,
 * with network and SDK replies arriving on the main thread through callbacks and mEZHandler.
 */
package com.tools.zxing.scan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f1005468593.hxs.application.MyApplication;
import com.f1005468593.hxs.model.AddDeviceBean;
import com.f1005468593.hxs.model.CameraRequest;
import com.f1005468593.hxs.model.DevLocation;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.responseModel.EZToken;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.ScanfAddDeviceBean;
import com.f1005468593.hxs.ui.activity.InputCodeUI;
import com.f1005468593.hxs.ui.activity.LocationMapActivity;
import com.f1005468593.hxs.ui.activity.MapActivity;
import com.f1005468593.hxs.ui.activity.ProtocolUI;
import com.f1005468593.hxs.ui.activity.U147ConfUI;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jiull.server.R;
import com.tools.Constant.GlobalFied;
import com.tools.Constant.MapConstant;
import com.tools.Constant.CameraConstant;
import com.tools.common.RegularUtil;
import com.tools.common.StringUtil;
import com.tools.json.JsonUtil;
import com.tools.log.LogUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.utils.ActivityManagerUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.MyDialog;
import com.tools.zxing.camera.CameraManager;
import com.tools.zxing.decoding.CaptureActivityHandler;
import com.tools.zxing.decoding.InactivityTimer;
import com.tools.zxing.view.ViewfinderView;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZProbeDeviceInfo;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import okhttp3.Call;

public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback {

    public static final String TAG = MipcaActivityCapture.class.getSimpleName();
    /**
     * Created once in initCamera after the camera opens and set to null in surfaceDestroyed.
     * mHandler and surfaceDestroyed check it for null because it is absent while no surface exists
     * or the camera failed to open.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed. init_surface uses it to choose between
     * opening the camera now and waiting for the callback.
     */
    private boolean hasSurface;
    /**
     * init_surface sets both to null and nothing here assigns them other values, so
     * CaptureActivityHandler always receives null for them.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private LinearLayout linearLayout;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private static final float BEEP_VOLUME = 0.10f;
    private boolean vibrate;
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Camera returned by openDriver. The flash methods receive it and return early while it is
     * still null.
     */
    private Camera camera;
    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static Activity mMipcaActivity;
    /**
     * Read from the launch extras only in module mode, and forwarded by confModule and the
     * manual-entry button. They start as empty strings but become null if the launching bundle
     * lacks those keys.
     */
    private String longitude = "";
    private String latitude = "";
    private String addr = "";
    private TextView tvScanfTitle;
    /**
     * Rewinds the player to position 0 after each playback, so the same sound starts from the
     * beginning next time.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };
    /**
     * typeFlag steers handleDecode, the manual-entry button and the add flow. box_id keeps the
     * last accepted box id for the code 6 branch of handlerAddBoxResp.
     */
    String typeFlag = "", box_id = "";
    ImageView back, input_img, flash_img;
    public static String CODE;
    MyDialog dialog;
    /**
     * Posted 1500 ms after every decode. It restarts preview and decoding when a result did not
     * close the screen.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (handler != null) {
                handler.restartPreviewAndDecode();
            }
            return false;
        }
    });

    /**
     * Mirrors the torch state. It changes only when turnLightOn or turnLightOff actually sets a
     * flash mode, and it is reset when the surface is destroyed.
     */
    private boolean flag_camera = false;
    /**
     * Last decoded text in upper case. It is forwarded to InputCodeUI and placed in the map and
     * protocol bundles as deviceId.
     */
    private String deviceId;

    private ActivityManagerUtil mActivityManager;
    /**
     * Fetched only when a scan's first line is YS7. The probe, token refresh and add paths all use
     * it, so they depend on such a scan having happened first.
     */
    private EZOpenSDK mEZOpenSDK;
    // 本次添加是否已重新获取过token
    private boolean mTokenRetried;

    /**
     * Base class hooks: no event bus binding, no custom transition, and the event and network
     * callbacks below do nothing on this screen.
     */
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
    protected void onNetWorkDisConnect() {

    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType netType) {

    }

    @Override
    protected void onDestroy() {
        // Stops the timer created in initView, so this relies on initView having run.
        inactivityTimer.shutdown();
        super.onDestroy();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMipcaActivity = this;

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_scan_layout;
    }

    @Override
    protected void initView() {
        mActivityManager = ActivityManagerUtil.getInstance();
        mActivityManager.addActivity(this);

        // hasSurface is still false here, so this call only registers the surface callback. The
        // camera opens later in surfaceCreated, after CameraManager.init below has run.
        init_surface();

        CameraManager.init(getApplication());
        viewfinderView = findViewById(R.id.viewfinder_view);
        linearLayout = findViewById(R.id.linear_bar);

        back = findViewById(R.id.scan_back);
        input_img = findViewById(R.id.input_img);
        flash_img = findViewById(R.id.flash_img);
        tvScanfTitle = findViewById(R.id.tv_scanf_title);

        translucentStatus(linearLayout);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);

        // codeSequence only changes the title and overlay text, while module also captures the
        // location used by confModule. Without extras typeFlag stays the empty string, which
        // matches none of the mode branches.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                typeFlag = bundle.getString("data");
                if ("codeSequence".equals(typeFlag)) {//序列号扫描
                    tvScanfTitle.setText(R.string.scanf_bar_code);
                    viewfinderView.setText(getString(R.string.bar_code));
                } else if ("module".equals(typeFlag)) {//模块添加
                    latitude = bundle.getString("latitude");
                    longitude = bundle.getString("longitude");
                    addr = bundle.getString("address");
                }
            }
        }
    }

    /**
     * With a live surface the camera opens immediately. Otherwise the activity registers as holder
     * callback and waits for surfaceCreated. handleDecode calls this again after every scan.
     */
    private void init_surface() {
        SurfaceView surfaceView = findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {

            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Beeping is disabled in silent or vibrate ringer modes, while vibration is always
        // enabled.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        vibrate = true;
    }

    /**
     * Opens the camera driver on the holder and creates the decode handler only if that succeeds.
     * If openDriver throws, the method returns with no handler and nothing is decoded on this
     * surface.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            camera = CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException | RuntimeException ioe) {
            return;
        }
        // Keeps an existing handler when init_surface reaches this again after a decode, instead
        // of creating a second one.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet);
        }
    }

    @Override
    protected void initViewEvent() {
        // Chooses on/off from flag_camera. The icon changes before the call, and flag_camera
        // itself is updated inside turnLightOn or turnLightOff.
        flash_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag_camera) {
                    flash_img.setImageResource(R.drawable.icon_flashlight_off);
                    turnLightOff(camera);
                } else {
                    flash_img.setImageResource(R.drawable.icon_flashlight_on);
                    turnLightOn(camera);
                }
            }
        });
        // Manual code entry as an alternative to scanning. Add and module modes start InputCodeUI
        // with startUI, not for a result. The relation and code modes use MASTER, SLAVE or
        // DEVICEID, whose result onActivityResult relays to this screen's caller.
        input_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                switch (typeFlag) {
                    case "add":
                        bundle.putString("tran_flag", typeFlag);
                        bundle.putString("DeviceId", deviceId);
                        bundle.putBoolean("showCamera", true);
                        startUI(InputCodeUI.class, bundle);
                        break;
                    case "module":
                        bundle.putString("tran_flag", typeFlag);
                        bundle.putString("DeviceId", deviceId);
                        bundle.putString("longitude", longitude);
                        bundle.putString("latitude", latitude);
                        bundle.putString("address", addr);
                        bundle.putBoolean("showCamera", true);
                        startUI(InputCodeUI.class, bundle);
                        break;
                    case "dev_master": // 添加模块成员
                        bundle.putString("tran_flag", "dev_master");
                        bundle.putString("DeviceId", deviceId);
                        startUIForResult(InputCodeUI.class, MASTER, bundle);
                        break;
                    case "dev_slave": // 添加从属
                        bundle.putString("tran_flag", "dev_slave");
                        bundle.putString("DeviceId", deviceId);
                        startUIForResult(InputCodeUI.class, SLAVE, bundle);
                        break;
                    // Both code modes send tran_flag "code", so InputCodeUI sees one mode for
                    // them.
                    case "code": // 条形码扫描
                    case "codeSequence": // 序列号扫描
                        bundle.putString("tran_flag", "code");
                        bundle.putString("DeviceId", deviceId);
                        startUIForResult(InputCodeUI.class, DEVICEID, bundle);
                        break;
                }
            }
        });
        back.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sets flash mode to off only if it is not already off and the camera lists FLASH_MODE_OFF. A
     * null camera, null parameters or a null supported-mode list (no flash unit) leave everything
     * unchanged.
     */
    public void turnLightOff(Camera mCamera) {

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
        if (flashModes == null) {
            return;
        }
        if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
            // Turn off the flash
            if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(parameters);
                flag_camera = false;
            }
        }

    }

    /**
     * Turn On Flash
     */
    public void turnLightOn(Camera mCamera) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters == null) {
            return;
        }
        List<String> flashModes = parameters.getSupportedFlashModes();
        // Check if camera flash exists
        if (flashModes == null) {
            return;
        }
        String flashMode = parameters.getFlashMode();
        // Same checks as turnLightOff, but for FLASH_MODE_TORCH. The flag becomes true only after
        // the torch mode is actually applied.
        if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
            // Turn on the flash
            if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(parameters);
                flag_camera = true;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the three request codes, the child's "code" extra goes back to this screen's caller
        // as "data" and the screen finishes. Cancelled results, missing data and other codes leave
        // the screen open.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Intent intent = new Intent();
            switch (requestCode) {
                case DEVICEID://设备码添加
                case MASTER://添加模块成员
                case SLAVE:// 添加从属
                    intent.putExtra("data", data.getStringExtra("code"));
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 处理结果
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        // Called with each decoded barcode. The text is uppercased, stored in deviceId and routed.
        // Code modes return it at once, box ids go through handlerAppBoxId, and anything else is
        // tried as a camera code. In code mode a scan of "ab12" returns "AB12".
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        String result = rawResult.getText();
        result = result.toUpperCase();
        deviceId = result;
        if ("code".equals(typeFlag) || "codeSequence".equals(typeFlag)) {//设备码或者序列号扫描
            Intent intent = new Intent();
            intent.putExtra("data", result);
            LogUtil.d("deviceIdView", result);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Text passing isBoxid but failing isAppBoxid shows scan_reg instead of being added.
            if (RegularUtil.isBoxid(result)) {//小盒子添加
                if (RegularUtil.isAppBoxid(result)) {
                    box_id = result;
                    handlerAppBoxId(result);
                } else {
                    PromptUtil.showToastShortId(this, R.string.scan_reg);
                }
            } else {
                // isHeKaiCamera matches skip line parsing and open the password dialog as
                // camera_hk, with the whole text as serial.
                if (RegularUtil.isHeKaiCamera(result)) {
                    showCameraPwdDialog(result, "camera_hk");
                } else {
                    // Each separator is tried in order and the first that really splits the text
                    // wins, so the two-character pairs are tried before single characters. For
                    // "YS7\r\nS1\r\nV1", "\n\r" leaves one piece equal to the input and is
                    // discarded, then "\r\n" yields three lines. If nothing splits the text, split
                    // stays null and the scan is ignored.
                    String[] newlineCharacterSet = {"\n\r", "\r\n", "\r", "\n"};
                    split = null;
                    for (String s : newlineCharacterSet) {
                        split = result.split(s);
                        if (split.length == 1 && split[0].equals(result)) {
                            split = null;
                        } else {
                            break;
                        }
                    }

                    // At least three lines are needed. Shorter text is ignored silently, and a
                    // first line other than YS7 shows scan_reg. Line index 1 is the serial that
                    // gets probed.
                    if (split != null && split.length > 2) {
                        if ("YS7".equals(split[0])) {
                            mEZOpenSDK = MyApplication.getOpenSDK();
                            // Each YS7 scan allows one token refresh again.
                            mTokenRetried = false;
                            probeDeviceInfo(split[1]);

                        } else {
                            PromptUtil.showToastShortId(this, R.string.scan_reg);
                        }
                    }
                }
            }
        }
        // Runs after every branch, including those that finish the screen. mHandler then restarts
        // preview and decoding 1500 ms later.
        init_surface();
        mHandler.sendEmptyMessageDelayed(0, 1500);
    }

    /**
     * Sets camera_type from the fourth scanned line. The part after the first dash is looked up in
     * the two model lists, so "X-Y-Z" looks up "Y". With fewer than four lines camera_type is left
     * untouched. An unknown part or a missing dash shows scan_reg, but verifyCameraPwd still sends
     * its request.
     */
    private void getEzCamera(CameraRequest camera) {
        if (split != null && split.length > 3) {
            String[] ezTypes = split[3].split("-");   /*0：C系列   1：B系列*/
            if (ezTypes != null && ezTypes.length > 1) {
                String[] bTypes = {"N1", "N1P", "X2", "X3", "X3C", "X5C"};
                String[] cTypes = {"C1S", "C2MINI", "C2C", "C2W", "C3C", "C3S", "C3W", "C4S", "C4C", "C5C", "C5S", "C6", "C6C", "C6H", "C6P", "C6T", "C6TC"};
                if (Arrays.asList(cTypes).contains(ezTypes[1])) {
                    camera.setCamera_type(0);
                } else if (Arrays.asList(bTypes).contains(ezTypes[1])) {
                    camera.setCamera_type(1);
                } else {
                    PromptUtil.showToastShortId(this, R.string.scan_reg);
                }
            } else {
                PromptUtil.showToastShortId(this, R.string.scan_reg);
            }
        }
    }

    /**
     * Add and module modes register the box with the server, and the relation modes hand it back
     * to the caller. Any unmatched mode, including the empty default, does nothing.
     */
    private void handlerAppBoxId(String result) {
        switch (typeFlag) {
            case "add":// 设备添加
            case "module":   // 模块添加
                addDevice(result);
                break;
            case "dev_master": // 添加模块成员
                relationDeviceCode(result);
                break;
            case "dev_slave": // 添加从属
                relationDeviceCode(result);
                break;
            case "code": // 条形码扫描
            case "codeSequence": // 序列号扫描
                Intent intent = new Intent();
                intent.putExtra("data", result);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Probes the serial off the main thread and posts the outcome to mEZHandler with the serial in
     * obj. Success posts EZ_CAMERA_SELECTED_SUC, a BaseException posts its error code, and a null
     * result posts nothing.
     */
    private void probeDeviceInfo(final String sn) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.obj = sn;
                try {
                    EZProbeDeviceInfo mEZProbeDeviceInfo = mEZOpenSDK.probeDeviceInfo(sn);
                    if (mEZProbeDeviceInfo != null) {
                        msg.what = CameraConstant.EZ_CAMERA_SELECTED_SUC;
                        mEZHandler.sendMessage(msg);
                    }
                } catch (BaseException e) {
                    LogUtil.e("查询设备状态：\n错误码：", e.getErrorCode() + "");
                    msg.what = e.getErrorCode();
                    mEZHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Created while the activity is constructed, so it handles messages on the main thread, and
     * background results can show toasts and dialogs. msg.what selects the next camera step.
     */
    private Handler mEZHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // A successful probe and the three listed codes all continue to the password
                // dialog as camera_ys. Here obj is the serial string.
                case CameraConstant.EZ_CAMERA_SELECTED_SUC:// 获取设备信息成功
                case 120020:
                case 120023:
                case 120029:
                    String sn = (String) msg.obj;
                    showCameraPwdDialog(sn, "camera_ys");
                    break;
                // accessToken 失效，重新获取
                case 110001:
                case 110002:
                case 110003:
                case 110005:
                case 110018:
                    String sn1 = (String) msg.obj;
                    // One refresh per scan. The first failure fetches a token and probes again,
                    // and a second failure shows comon_tip.
                    if (!mTokenRetried) {
                        mTokenRetried = true;
                        getEZAccessToken(sn1);
                    } else {
                        PromptUtil.showToastShortId(MipcaActivityCapture.this, R.string.comon_tip);
                    }
                    break;
                case CameraConstant.EZ_CAMERA_ADDED_SUC:// 添加萤石云摄像头成功
                case 120017:
                case 400901:
                    // obj is the CameraRequest here, because addEZCamera keeps it for success and
                    // for the two codes it treats as added. The location step then uses the serial
                    // as box id.
                    CameraRequest camera = (CameraRequest) msg.obj;
                    if (camera != null) {
                        getLocation(null, camera);

                    }
                    break;
                case CameraConstant.EZ_CAMERA_NONEXISTENT_UNADDED:
                    PromptUtil.showToastShortId(MipcaActivityCapture.this, R.string.code_exist);
                    break;
                // Any other code from the probe or the add shows code_bind.
                default:
                    PromptUtil.showToastShortId(MipcaActivityCapture.this, R.string.code_bind);
                    break;
            }
            return false;
        }
    });

    /**
     * On SUCCESS this installs the new token and probes the same serial again, completing the
     * retry started in mEZHandler. Another code or an unparsable body ends the flow without a
     * message, and a network error shows comon_tip.
     */
    private void getEZAccessToken(final String sn) {
        OkHttpUtil.get(this, "https://api.vendor.example/native/device/camera_token/", null, null, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(MipcaActivityCapture.this, R.string.comon_tip);
            }

            @Override
            public void onResult(String result) {
                MessageBean resultBean = JsonUtil.getResult(result);
                if (resultBean != null) {
                    int code = resultBean.getCode();
                    if (code == GlobalFied.SUCCESS) {
                        EZToken token = JsonUtil.json2Obj(result, null, EZToken.class);
                        mEZOpenSDK.setAccessToken(token.getToken());
                        probeDeviceInfo(sn);
                    }
                }
            }
        }, false);
    }

    /**
     * Commit requires non-empty trimmed input and then verifies it with the server. Cancel clears
     * the field, sets the error label back to white and dismisses. The dialog stays open during
     * verification, and verifyCameraPwd dismisses it on success.
     */
    private void showCameraPwdDialog(final String sn, final String devType) {
        mDialog.setLayout(R.layout.dialog_camera_input_pwd);
        final EditText editText = mDialog.getEditText(R.id.et_camera_input_pwd);
        mDialog.addOnClickListener(R.id.tv_camera_input_pwd_commit, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                final String cameraCode = editText.getText().toString().trim();
                if (StringUtil.isEmptyString(cameraCode)) {
                    PromptUtil.showToastShort(MipcaActivityCapture.this, getString(R.string.input_camera_pwd));
                } else {
                    verifyCameraPwd(sn, cameraCode, devType, editText);
                }
            }
        }).addOnClickListener(R.id.tv_camera_input_pwd_cancel, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                editText.setText("");
                mDialog.setTextColor(R.id.tv_camera_input_pwd_error, R.color.colorWhite);
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Adds the camera to the cloud account with its serial and verify code, off the main thread. A
     * null camera does nothing.
     */
    private void addEZCamera(final CameraRequest camera) {
        if (camera != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A true result posts what=1 and the location step runs. A BaseException
                    // posts its error code with the serial, except the codes the handler treats
                    // as added. A false result posts nothing and the flow ends silently.
                    boolean isAddDevSuc;
                    Message msg = new Message();
                    msg.what = CameraConstant.EZ_CAMERA_ADDED_SUC;
                    msg.obj = camera;
                    try {
                        isAddDevSuc = mEZOpenSDK.addDevice(camera.getCamera_sn(), camera.getVerify_code());
                        if (isAddDevSuc) {
                            mEZHandler.sendMessage(msg);
                        }
                    } catch (BaseException e) {
                        int errorCode = e.getErrorCode();
                        if (errorCode != 120017 && errorCode != 400901) {
                            msg.what = errorCode;
                            msg.obj = camera.getCamera_sn();
                        }
                        mEZHandler.sendMessage(msg);
                    }
                }
            }).start();
        }

    }

    /**
     * Returns the id to the caller with RESULT_OK when it passes both box id checks. Otherwise it
     * shows scan_reg and the scanner stays open.
     */
    private void relationDeviceCode(String result) {
        if (RegularUtil.isBoxid(result)) {
            if (RegularUtil.isAppBoxid(result)) {
                Intent intent = new Intent();
                intent.putExtra("data", result);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                PromptUtil.showToastShortId(this, R.string.scan_reg);
            }
        } else {
            PromptUtil.showToastShortId(this, R.string.scan_reg);
        }
    }

    /**
     * Module mode adds module=1 to the request. The reply goes to handlerAddBoxResp, and a network
     * error shows comon_tip.
     */
    private void addDevice(String result) {
        Map<String, String> params = new HashMap<>();
        params.put("box_id", result);
        if (typeFlag.equals("module")) {
            params.put("module", "1");
        }
        OkHttpUtil.get(this, "https://api.vendor.example/native/device/added/?", null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(MipcaActivityCapture.this, R.string.comon_tip);
            }

            @Override
            public void onResult(String result) {
                handlerAddBoxResp(result);
            }
        }, false);
    }

    /**
     * SUCCESS with a parsable body goes to confModule in module mode and to getLocation otherwise.
     * Codes 1 to 5 each show their own toast, and 6 opens U147ConfUI with the stored box_id and
     * closes this screen. Anything else, or an unreadable reply, shows comon_tip.
     */
    private void handlerAddBoxResp(String result) {
        MessageBean bean = JsonUtil.getResult(result);
        if (bean != null) {
            int code = bean.getCode();
            if (code == GlobalFied.SUCCESS) {
                ScanfAddDeviceBean box = JsonUtil.json2Obj(result, null, ScanfAddDeviceBean.class);
                if (box == null) {
                    PromptUtil.showToastShortId(MipcaActivityCapture.this, R.string.comon_tip);
                } else {
                    if (typeFlag.equals("module")) {
                        confModule(box);
                    } else {
                        getLocation(box, null);
                    }
                }
            } else if (code == 1) {
                PromptUtil.showToastShortId(MipcaActivityCapture.this, R.string.code_exist);
            } else if (code == 2) {
                PromptUtil.showToastShortId(MipcaActivityCapture.this, R.string.code_hadd);
            } else if (code == 3) {
                PromptUtil.showToastShortId(MipcaActivityCapture.this, R.string.code_bind);
            } else if (code == 4) {
                PromptUtil.showToastShortId(MipcaActivityCapture.this, R.string.u147_module);
            } else if (code == 5) {
                PromptUtil.showToastShortId(MipcaActivityCapture.this, R.string.u147_host);
            } else if (code == 6) {
                Bundle bundle = new Bundle();
                bundle.putString("box_id", box_id);
                startUIThenFinish(U147ConfUI.class, bundle);
            } else {
                PromptUtil.showToastShortId(MipcaActivityCapture.this, R.string.comon_tip);
            }
        } else {
            PromptUtil.showToastShortId(MipcaActivityCapture.this, R.string.comon_tip);
        }
    }

    /**
     * Module mode takes its location from the launch extras, not a server lookup. It sets box type
     * '3' and an empty box_id, then opens ProtocolUI and finishes.
     */
    private void confModule(ScanfAddDeviceBean scanf) {
        Bundle bundle = new Bundle();
        bundle.putInt("FLAG", MapConstant.VALUE_FLAG_BOX);
        bundle.putChar("boxType", '3');
        bundle.putString("deviceId", deviceId);
        bundle.putString("Address", addr);
        // Coordinates are added only when non-empty, and Double.valueOf throws
        // NumberFormatException for non-numeric text.
        if (!StringUtil.isEmptyString(latitude)) {
            bundle.putDouble("Latitude", Double.valueOf(latitude));
        }
        if (!StringUtil.isEmptyString(longitude)) {
            bundle.putDouble("Longitude", Double.valueOf(longitude));
        }
        bundle.putParcelable("data", scanf);
        bundle.putString("tran_flag", "ez_device_status_tip_bg");
        bundle.putString("box_id", "");
        bundle.putString("module", "is_module");
        startUIThenFinish(ProtocolUI.class, bundle);
    }

    /**
     * Resolves an id and opens a map screen, with a box taking priority over a camera. For a box
     * the type is the second character of its id, so "XG01" gives 'G', and the id needs at least
     * two characters. A camera uses its box id, which verifyCameraPwd sets to the serial. An empty
     * id sends no request.
     */
    private void getLocation(ScanfAddDeviceBean scanf, CameraRequest camera) {
        char type = '\0';
        String box_id = "";
        if (scanf != null) {
            box_id = scanf.getBox_id();
            type = box_id.charAt(1);
        } else {
            if (camera != null) {
                box_id = camera.getBox_id();
            }
        }
        if (!StringUtil.isEmptyString(box_id)) {
            final char finalType = type;
            Map<String, String> params = new HashMap<>();
            params.put("box_id", box_id);
            OkHttpUtil.get(this, "https://api.vendor.example/native/device/address/", null, params, null, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    PromptUtil.showToastShortId(MipcaActivityCapture.this, R.string.comon_tip);
                }

                @Override
                public void onResult(String result) {
                    if (scanf != null)
                        handleBoxLocationRes(result, finalType, scanf);
                    else if (camera != null)
                        handleCameraLocationRes(result, camera);
                }
            }, false);

        }
    }

    /**
     * SUCCESS with at least one location opens LocationMapActivity with the first entry's address
     * and coordinates, while SUCCESS with an empty list does nothing. NODATA opens MapActivity
     * without a location. Other codes and unreadable replies do nothing.
     */
    private void handleBoxLocationRes(String result, char type, ScanfAddDeviceBean scanf) {
        MessageBean bean = JsonUtil.getResult(result);
        String box_id = scanf.getBox_id();
        if (bean != null) {
            int code = bean.getCode();
            if (code == GlobalFied.SUCCESS) {
                List<DevLocation> locations = JsonUtil.json2ClassList(result, "data", DevLocation.class);
                if (locations != null && locations.size() > 0) {
                    DevLocation location = locations.get(0);
                    String latitude = location.getLatitude();
                    String longitude = location.getLongitude();
                    String address = location.getAddress();
                    Bundle bundle = new Bundle();
                    bundle.putInt("FLAG", MapConstant.VALUE_FLAG_BOX);
                    bundle.putChar("boxType", type);
                    bundle.putString("deviceId", deviceId);
                    bundle.putString("Address", address);
                    if (!StringUtil.isEmptyString(latitude)) {
                        bundle.putDouble("Latitude", Double.valueOf(latitude));
                    }
                    if (!StringUtil.isEmptyString(longitude)) {
                        bundle.putDouble("Longitude", Double.valueOf(longitude));
                    }
                    // Types 1, 4, 7, A and D pass the server bean as is. G, B, C, E and F get a
                    // locally built AddDeviceBean with a fixed protocol and model and tran_flag
                    // T4. Any other type passes the bean with tran_flag "data" and box_id.
                    switch (type) {
                        case '1':
                        case '4':
                        case '7':
                        case 'A':
                        case 'D':
                            bundle.putParcelable("data", scanf);
                            break;
                        case 'G':
                            AddDeviceBean u137 = new AddDeviceBean();
                            u137.setBox_id(box_id);
                            u137.setProtocol("P002-D060-B0143-S001");
                            u137.setModel("U137Pro");
                            bundle.putString("tran_flag", "T4");
                            bundle.putParcelable("data", u137);
                            break;
                        case 'B':
                        case 'C':
                        case 'E':
                        case 'F':
                            AddDeviceBean adb = new AddDeviceBean();
                            adb.setBox_id(box_id);
                            String protocolId;
                            // Chosen by the fifth character of the id: "XBYZ0" has '0' and selects
                            // S008, and any other character selects S009. The id needs at least
                            // five characters.
                            if (box_id.charAt(4) == '0') {
                                protocolId = "P008-D007-B0000-S008";
                            } else {
                                protocolId = "P008-D007-B0000-S009";
                            }
                            adb.setProtocol(protocolId);
                            adb.setModel("温湿度");
                            bundle.putString("tran_flag", "T4");
                            bundle.putParcelable("data", adb);
                            break;
                        default:
                            bundle.putString("tran_flag", "data");
                            bundle.putParcelable("data", scanf);
                            bundle.putString("box_id", box_id);
                            break;

                    }
                    startUIThenFinish(LocationMapActivity.class, bundle);
                }
            } else if (code == GlobalFied.NODATA) {
                // Same type mapping as above, but without address or coordinates, and it opens
                // MapActivity.
                Bundle bundle = new Bundle();
                bundle.putInt("FLAG", MapConstant.VALUE_FLAG_BOX);
                bundle.putChar("boxType", type);
                bundle.putString("deviceId", deviceId);
                switch (type) {
                    case '1':
                    case '4':
                    case '7':
                    case 'A':
                    case 'D':
                        bundle.putParcelable("data", scanf);
                        break;
                    case 'G':
                        AddDeviceBean u137 = new AddDeviceBean();
                        u137.setBox_id(box_id);
                        u137.setProtocol("P002-D060-B0143-S001");
                        u137.setModel("U137Pro");
                        bundle.putString("tran_flag", "T4");
                        bundle.putParcelable("data", u137);
                        break;
                    case 'B':
                    case 'C':
                    case 'E':
                    case 'F':
                        AddDeviceBean adb = new AddDeviceBean();
                        adb.setBox_id(box_id);
                        String protocolId;
                        if (box_id.charAt(4) == '0') {
                            protocolId = "P008-D007-B0000-S008";
                        } else {
                            protocolId = "P008-D007-B0000-S009";
                        }
                        adb.setProtocol(protocolId);
                        adb.setModel("温湿度");
                        bundle.putString("tran_flag", "T4");
                        bundle.putParcelable("data", adb);
                        break;
                    default:
                        bundle.putString("tran_flag", "data");
                        bundle.putString("box_id", box_id);
                        bundle.putParcelable("data", scanf);
                        break;

                }
                startUIThenFinish(MapActivity.class, bundle);
            }
        }
    }

    /**
     * Camera counterpart of handleBoxLocationRes. The camera travels as a Serializable with its
     * devtype as CameraType, and unlike the box version an unreadable reply shows comon_tip.
     */
    private void handleCameraLocationRes(String result, CameraRequest camera) {
        MessageBean bean = JsonUtil.getResult(result);
        LogUtil.e(TAG, result);
        if (bean != null) {
            int code = bean.getCode();
            if (code == GlobalFied.SUCCESS) {
                List<DevLocation> locations = JsonUtil.json2ClassList(result, "data", DevLocation.class);
                if (locations != null && locations.size() > 0) {
                    DevLocation location = locations.get(0);
                    String address = location.getAddress();
                    String latitude = location.getLatitude();
                    String longitude = location.getLongitude();
                    Bundle bundle = new Bundle();
                    bundle.putInt("FLAG", MapConstant.VALUE_FLAG_CAMERA);
                    bundle.putString("deviceId", deviceId);
                    bundle.putString("CameraType", camera.getDevtype());
                    bundle.putString("Address", address);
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
                // NODATA opens MapActivity without deviceId, address or coordinates.
                Bundle bundle = new Bundle();
                bundle.putInt("FLAG", MapConstant.VALUE_FLAG_CAMERA);
                bundle.putString("CameraType", camera.getDevtype());
                bundle.putSerializable("data", camera);
                startUIThenFinish(MapActivity.class, bundle);
            }
        } else {
            PromptUtil.showToastShortId(MipcaActivityCapture.this, R.string.comon_tip);
        }
    }

    /**
     * Sends serial, verify code and devtype, plus camera_type for camera_ys, and the serial
     * doubles as box id. On SUCCESS the dialog closes and clears; camera_hk goes straight to
     * getLocation, while camera_ys goes through addEZCamera first. Code 402 shows code_bind. Other
     * codes or unparsable replies colour the error label and keep the dialog open for another try.
     */
    private void verifyCameraPwd(String sn, String code, final String devType, final EditText editText) {
        Map<String, String> params = new HashMap<>();
        final CameraRequest camera = new CameraRequest();
        camera.setBox_id(sn);
        camera.setCamera_sn(sn);
        camera.setVerify_code(code);
        if (devType.equals("camera_hk")) {
            camera.setPlarform(1);
        } else if (devType.equals("camera_ys")) {
            camera.setPlarform(0);
            // getEzCamera reads split, so it must still hold the lines of the scan that opened
            // this dialog.
            getEzCamera(camera);
            params.put("camera_type", String.valueOf(camera.getCamera_type()));
        }
        // Both camera types get the same model string resource.
        camera.setModel(getString(R.string.hk_camera));
        camera.setDevtype(devType);

        params.put("camera_sn", camera.getCamera_sn());
        params.put("verify_code", camera.getVerify_code());
        params.put("devtype", camera.getDevtype());
        OkHttpUtil.get(this, "https://api.vendor.example/native/device/data/config/", null, params, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // A network failure is only logged, and the dialog stays open with no message.
                LogUtil.e(TAG, "onError：" + e.getMessage());

            }

            @Override
            public void onResult(String result) {
                MessageBean bean = JsonUtil.json2Obj(result, MessageBean.class);
                if (bean != null) {
                    int code = bean.getCode();
                    if (code == GlobalFied.SUCCESS) {
                        mDialog.setTextColor(R.id.tv_camera_input_pwd_error, R.color.colorWhite);
                        mDialog.dismiss();
                        editText.setText("");
                        if (devType.equals("camera_hk")) {
                            getLocation(null, camera);
                        } else if (devType.equals("camera_ys")) {
                            addEZCamera(camera);
                        }
                    } else if (code == 402) {
                        PromptUtil.showToastShortId(MipcaActivityCapture.this, R.string.code_bind);
                    } else {
                        mDialog.setTextColor(R.id.tv_camera_input_pwd_error, R.color.colorCameraTextError);
                    }
                } else {
                    mDialog.setTextColor(R.id.tv_camera_input_pwd_error, R.color.colorCameraTextError);
                }
            }
        }, true);
    }

    /**
     * Opens the camera only on the first creation, so a repeated callback does not reopen the
     * driver.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    /**
     * The decode handler is stopped and dropped before the driver closes. The flash icon and flag
     * go back to off to match the closed camera, and clearing hasSurface makes the next
     * init_surface wait for surfaceCreated.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        flash_img.setImageResource(R.drawable.icon_flashlight_off);
        flag_camera = false;
        CameraManager.get().closeDriver();
        hasSurface = false;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    /**
     * Exposes the overlay view and the decode handler, and drawViewfinder forwards a redraw
     * request to the overlay.
     */
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    /**
     * Only vibrates: 200 ms whenever vibrate is set, which init_surface always does.
     */
    private void playBeepSoundAndVibrate() {
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Request codes for startUIForResult. DEVICEID, MASTER and SLAVE are the ones matched in
     * onActivityResult.
     */
    public static final int DEVICEID = 0;
    public static final int MASTER = 1;//添加模块成员
    public static final int SLAVE = 2;// 从属
    public static final int BOX_MAP = 3;// 设备地图
    public static final int CAMERA_MAP = 4;

    /**
     * Lines of the last multi-line scan, written in handleDecode and read by getEzCamera during
     * password verification. A later scan replaces or clears them.
     */
    private String[] split;

}
