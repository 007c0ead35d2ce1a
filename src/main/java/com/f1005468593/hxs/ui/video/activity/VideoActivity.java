/*
 * Shows a live camera stream for one device, lets the user pan the camera with press-and-hold
 * arrows, and lets them talk to it with a hold-to-talk button. Startup is a chain of OnlineService
 * callbacks. initViewEvent registers LoginDataCallBackImpl and logs in. A type 0 result triggers
 * doRegWanService, and a successful region callback asks for the device state. A type 119 status
 * of 1 then makes mHandler start the video and audio calls, and decoded frames arrive in
 * OnCallbackFunForDataServer, which sizes a bitmap once and draws each frame onto the SurfaceView.
 */
package com.f1005468593.hxs.ui.video.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.DevInfo;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.ui.activity.DeviceShareActivity;
import com.f1005468593.hxs.ui.activity.MaintainActivity;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.common.StringUtil;
import com.tools.net.NetUtil;
import com.tools.permission.PermissionUtil;
import com.tools.utils.LogUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.LordingProgressBar;
import com.tools.widgets.MyToolBar;
import com.tools.widgets.omnipotence.OmnipotenceDialog;

import java.nio.ByteBuffer;

import x1.Studio.Core.IVideoDataCallBack;
import x1.Studio.Core.OnlineService;

/**
 * Shows the live stream of one device through OnlineService and lets the user pan the camera and
 * talk to it. It expects the extras cameraDevId, cameraDevName, cameraDevMaster and cameraDevAgent.
 */
public class VideoActivity extends BaseActivity {
    private static final String TAG = VideoActivity.class.getSimpleName();
    @BindView(R.id.llayt_video_immersive)
    LinearLayout llaytImmersive;
    @BindView(R.id.mtb_video_toolbar)
    MyToolBar mtbToolbar;
    @BindView(R.id.iv_video_up)
    ImageView ivUp;
    @BindView(R.id.sv_video_play)
    SurfaceView svVideoPlay;
    @BindView(R.id.rlayt_video_control)
    RelativeLayout rlaytControl;
    @BindView(R.id.iv_video_left)
    ImageView ivLeft;
    @BindView(R.id.iv_video_down)
    ImageView ivDown;
    @BindView(R.id.iv_video_right)
    ImageView ivRight;
    @BindView(R.id.iv_video_voice)
    ImageView ivVoice;
    @BindView(R.id.llayt_video_share_container)
    LinearLayout llaytShare;
    @BindView(R.id.tv_video_share)
    TextView tvShare;
    @BindView(R.id.tv_video_repair)
    TextView tvRepair;

    /**
     * Set by initPlayer on the first frame so the bitmap and target rectangle are built once;
     * later frames reuse them.
     */
    private boolean isVideoInited;
    /**
     * Destination on the surface, the SurfaceView's full size at the first frame, so every frame
     * is stretched to fill the view.
     */
    private RectF mRectOfScale;
    /**
     * Left null, which makes Canvas.drawBitmap use the whole bitmap as its source.
     */
    private Rect mRectOfRegion;
    private Bitmap mVideoBit;
    /**
     * IDs returned by the listen, talk and video calls; null means no such call is open, and the
     * stop methods and onDestroy test them before closing.
     */
    private String mAudioCallID;
    private String mAudioSayID;
    private String mVideoCallID;
    private OnlineService mOnlineService;
    private String mDevId;
    private String mDevName;
    private DevInfo devInfo;
    /**
     * initView sets devInfo's type to 1 just before reading it here, so the WAN branches of the
     * if/else tests on it are the ones taken.
     */
    private int mType;
    private LordingProgressBar pbLoading;
    private SurfaceHolder mSurfaceHolder;
    /**
     * 1 when the extra says so, 0 by default; either one being 1 enables the share and repair
     * views.
     */
    private int mDevMaster;
    private int mDevAgent;
    /**
     * Message codes for mHandler; LoginDataCallBackImpl posts these instead of touching views
     * itself.
     */
    private static final int START_CALL_VIDEO = 0;
    private static final int DEVICE_UNLINE = 1;
    public static final int REQUEST_RECORD_AUDIO = 0x01;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * creating the activity, and its dialog and view work runs there rather than in the
     * OnlineService callback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_CALL_VIDEO:
                    // With mType 1 this starts both the WAN video call and audio listening; mType
                    // 0 does nothing here.
                    if (mType == 0) {
                    } else if (mType == 1) {
                        playVideo();
                        playAudio();
                    }
                    break;
                case DEVICE_UNLINE://设备不在线或连接失败
                    // Reached for an offline state, a failed login, connection or call; the
                    // dialog's confirm button dismisses it and finishes the activity.
                    pbLoading.dismiss();
                    final OmnipotenceDialog dialog = new OmnipotenceDialog.Builder(VideoActivity.this,R.style.DialogDefaultStyle2)
                            .setLayout(R.layout.dialog_camera_unline)
                            .create();
                    dialog.addOnClickListener(R.id.tv_dialog_camera_unline_commit, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            finish();
                        }
                    });

                    dialog.show();

                    break;
            }

            super.handleMessage(msg);
        }

    };

    @Override
    public int bindLayout() {
        return R.layout.activity_video;
    }

    @Override
    protected void initView() {
        final Intent intent = getIntent();
        // Missing master or agent extras default to 0, which disables share and repair below.
        mDevMaster = intent.getIntExtra("cameraDevMaster",0);
        mDevAgent = intent.getIntExtra("cameraDevAgent",0);
        mDevId = intent.getStringExtra("cameraDevId");
        mDevName = intent.getStringExtra("cameraDevName");

        // Stream settings are fixed here rather than read from the intent: H264_2 video, G711
        // audio, channel 0 and type 1.
        devInfo = new DevInfo();
        devInfo.setDevid(mDevId);
        devInfo.setVideoType("H264_2");
        devInfo.setAudioType("G711");
        devInfo.setType(1);
        devInfo.setChannal(0);
        mType = devInfo.getType();
        mOnlineService = OnlineService.getInstance();

        translucentStatus(llaytImmersive);
        llaytImmersive.setVisibility(View.GONE);
        //toolbar
        mtbToolbar.setToolbar_title(mDevName);
        mtbToolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        mtbToolbar.getLeftBtn().setVisibility(View.VISIBLE);
        mtbToolbar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        pbLoading = new LordingProgressBar(this);

        mSurfaceHolder = svVideoPlay.getHolder();
        mSurfaceHolder.addCallback(new VideoCallback());

        // Worked cases: master 1 and agent 0 enables both views and labels the button repair;
        // master 0 and agent 1 labels it maintain; both 1 keeps the layout's text; both 0 disables
        // both views.
        if (mDevMaster ==1 || mDevAgent == 1){
            tvShare.setEnabled(true);
            tvRepair.setEnabled(true);
            if(mDevMaster ==1 && mDevAgent != 1){
                tvRepair.setText(R.string.repair);
            }
            if(mDevAgent ==1 && mDevMaster != 1){
                tvRepair.setText(R.string.maintain);
            }
        }else{
            tvShare.setEnabled(false);
            tvRepair.setEnabled(false);
        }

        // the third character of the device id selects whether the PTZ controls are shown
        switch (mDevId.charAt(2)) {
            // Any character other than '0' hides the pan controls; mDevId must be non-null with at
            // least three characters, or charAt throws.
            case '0':
                rlaytControl.setVisibility(View.VISIBLE);
                break;
            default:
                rlaytControl.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    protected void initViewEvent() {
        // The loading indicator stays up until a type 106 success or a DEVICE_UNLINE message
        // dismisses it.
        pbLoading.showImageAlone();
        // Registered before any service request so that the results of the requests below can
        // reach LoginDataCallBackImpl.
        mOnlineService.setCallBackData(new LoginDataCallBackImpl());

        mOnlineService.regionVideoDataServer();
        mOnlineService.regionAudioDataServer();
        mOnlineService.regionSdDataServer();
        mOnlineService.login("USERNAME", "PASSWORD", "video.example");

        // Each arrow gets its direction code, 1 left, 2 right, 3 up, 4 down, which is passed
        // unchanged to the PTZ call; 5 marks the talk button.
        ivLeft.setOnTouchListener(new MyOnTouchListener(1));
        ivRight.setOnTouchListener(new MyOnTouchListener(2));
        ivUp.setOnTouchListener(new MyOnTouchListener(3));
        ivDown.setOnTouchListener(new MyOnTouchListener(4));
        ivVoice.setOnTouchListener(new MyOnTouchListener(5));
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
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
    protected boolean setOverridePendingMode() {
        return false;
    }

    @Override
    protected OverridePendingMode activityInOutType() {
        return null;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Each stream is closed only if its call ID is set, using the LAN or WAN close that matches
     * mType; quitSysm runs last, after the streams are closed.
     */
    @Override
    protected void onDestroy() {
        if (mVideoCallID != null && mOnlineService != null) {
            if (mType == 0) {
                mOnlineService.closeLanVideo(mVideoCallID);
            } else {
                mOnlineService.closeWanVideo(devInfo.getDevid(), mVideoCallID);
            }
        }
        if (mAudioCallID != null) {
            stopAudio();
        }
        if (mAudioSayID != null) {
            if (mType == 0) {
                mOnlineService.closeLanAudioSay(mAudioSayID);
            } else {
                mOnlineService.closeWanAudioSay(devInfo.getDevid(), mAudioSayID);
            }
        }
        if (mOnlineService != null) {
            mOnlineService.quitSysm();
        }

        super.onDestroy();
    }

    @OnClick({R.id.llayt_video_share, R.id.llayt_video_repair})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llayt_video_share:
                // Repeats the master-or-agent check used to enable the share view, so a click from
                // any other user does nothing.
                if(mDevMaster ==1 || mDevAgent == 1){

                    final Intent intent = new Intent(this,DeviceShareActivity.class);
                    intent.putExtra("SHARE_BOX_ID",mDevId);
                    intent.putExtra("SHARE_DEVICE_NAME",mDevName);
                    startActivity(intent);
                }
                break;
            case R.id.llayt_video_repair://维护
                final Intent intentRepair = new Intent(this,MaintainActivity.class);
                intentRepair.putExtra("SHARE_BOX_ID",mDevId);
                intentRepair.putExtra("SHARE_DEVICE_NAME",mDevName);
                startActivity(intentRepair);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_RECORD_AUDIO://语音对讲
                // Answers the RECORD_AUDIO request made when the talk button is pressed; an empty
                // result array, as when the request is interrupted, does nothing.
                if (grantResults.length>0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                        playAudioSay();
                    } else {
                        PromptUtil.showToastLongId(this,R.string.prompt_audio);
                    }
                }
                break;
        }
    }

    class VideoCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

        }

    }

    /**
     * Receives OnlineService results; only the region, command-result and decoded-frame callbacks
     * act, and the others are empty.
     */
    class LoginDataCallBackImpl implements IVideoDataCallBack {

        @Override
        public void OnCallbackFunForRegionMonServer(int flag) {
            // Only flag 1 moves startup on, by requesting the device's state; any other flag is
            // just logged and the loading indicator stays.
            if (flag == 1) {
                LogUtil.e(TAG, "互联网服务注册成功...");
                mOnlineService.getState(devInfo.getDevid());
            } else {
                LogUtil.e(TAG, "互联网服务注册失败...");
            }
        }

        @Override
        public void OnCallbackFunForGetItem(byte[] data, int length) {

        }

        @Override
        public void OnCallbackFunForUnDecodeDataServer(String callId, byte[] data, int param1, int param2, int param3, int param4, int num) {

        }

        @Override
        public void OnCallbackFunForComData(int type, int result, int attachValueBufSize, String attachValueBuf) {
            LogUtil.d(TAG, "LoginDataCallBackImpl 从设备返回====>" +
                    "\ntype: " + type +
                    "\nresult: " + result +
                    "\nAttachValueBufSize: " + attachValueBufSize +
                    "\nattachValueBuf: " + attachValueBuf);
            // Each type code gets its own branch; the 102 notice and every failure branch post
            // DEVICE_UNLINE, while successes either log, continue startup or dismiss the loading
            // indicator.
            switch (type) {
                case 101:
                    LogUtil.d(TAG, "设备上线");
                    break;
                case 102:
                    LogUtil.d(TAG, "设备离线");
                    mHandler.sendEmptyMessage(DEVICE_UNLINE);
                    break;
                case 0:
                    // Result 0 of the login continues with WAN registration; any other result
                    // shows the offline dialog.
                    if (result == 0) {
                        mOnlineService.doRegWanService();
                    } else {
                        mHandler.sendEmptyMessage(DEVICE_UNLINE);
                    }
                    break;
                case 105:
                    // Only result 2 counts as connected here, unlike 0 for the login result and 1
                    // for the call result.
                    if (result == 2) {
                        LogUtil.d(TAG, "连接成功");
                    } else {
                        LogUtil.d(TAG, "连接失败");
                        mHandler.sendEmptyMessage(DEVICE_UNLINE);
                    }
                    break;
                case 106:
                    if (result == 1) {
                        // The only success path that dismisses the loading indicator.
                        pbLoading.dismiss();
                        LogUtil.d(TAG, "呼叫成功");
                    } else {
                        LogUtil.d(TAG, "呼叫失败");

                        mHandler.sendEmptyMessage(DEVICE_UNLINE);
                    }
                    break;
                case 119:
                    if (!StringUtil.isEmptyString(attachValueBuf)) {
                        // the character following "status=" is the online state, "1" meaning online
                        int index = 0;
                        // Example: for "id=9&status=1", indexOf gives 5, and substring(12, 13)
                        // yields "1", so the video starts; any other single character there sends
                        // DEVICE_UNLINE.
                        index = attachValueBuf.indexOf("status=");
                        String status = attachValueBuf.substring(index + "status=".length(), index
                                + "status=".length() + 1);
                        if (status.equals("1")) {
                            LogUtil.e(TAG, "设备在线...");
                            mHandler.sendEmptyMessage(START_CALL_VIDEO);
                        } else {
                            LogUtil.e(TAG, "设备离线...");
                            mHandler.sendEmptyMessage(DEVICE_UNLINE);
                        }
                    }
                    break;
            }
        }

        @Override
        public void OnCallbackFunForIPRateData(String data) {

        }

        @Override
        public void OnCallbackFunForLanDate(String devId, String devType, int param1,
                                            int param2, int param3, String info) {

        }

        /**
         * The bitmap is RGB_565 at 2 bytes per pixel, so data must hold width*height*2 bytes, e.g.
         * 614400 for 640x480; copyPixelsFromBuffer throws if it holds fewer.
         */
        @Override
        public void OnCallbackFunForDataServer(String callId, java.nio.ByteBuffer data, int frameWidth, int frameHeight, int size, int time) {
            // The first frame fixes the bitmap size; initPlayer runs once because it sets
            // isVideoInited.
            if (!isVideoInited) {
                initPlayer(frameWidth, frameHeight);
            }

            // show bitmap
            mVideoBit.copyPixelsFromBuffer(data);
            // A drawing failure, such as lockCanvas returning null while no surface exists, is
            // swallowed and that frame is dropped.
            try {
                Canvas cavas = mSurfaceHolder.lockCanvas(null);
                cavas.drawColor(Color.BLACK);
                cavas.drawBitmap(mVideoBit, mRectOfRegion, mRectOfScale, null);
                // Each successful lockCanvas must be paired with this call to show the frame and
                // release the canvas.
                mSurfaceHolder.unlockCanvasAndPost(cavas);
            } catch (Exception e) {

            }

        }
    }

    /**
     * Builds the drawing state from the first frame's size; the destination takes the
     * SurfaceView's size at that moment, so a 640x480 frame on a 1080x1200 view is drawn at
     * 1080x1200 without keeping its aspect ratio.
     */
    private void initPlayer(int width, int height) {
        isVideoInited = true; // 初始化完毕
        mVideoBit = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        mRectOfRegion = null;
        mRectOfScale = new RectF(0, 0, svVideoPlay.getWidth(), svVideoPlay
                .getHeight());
    }

    /**
     * Only the WAN path opens a call; the returned ID is what onDestroy later uses to close the
     * video.
     */
    private void playVideo() {
        if (mType == 0) {
        } else {
            mVideoCallID = mOnlineService.callWanVideo(devInfo.getDevid(),
                    devInfo.getVideoType(), devInfo.getChannal(), 0);
        }
    }

    private void playAudio() {
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (mType == 0) {
            mAudioCallID = mOnlineService.callLanAudioListen(
                    devInfo.getHkid(), am, devInfo.getAudioType());
        } else {
            mAudioCallID = mOnlineService.callWanAudioListen(
                    devInfo.getDevid(), am, devInfo.getAudioType());
            // An empty ID is reported with a toast; the ID is stored either way.
            if (StringUtil.isEmptyString(mAudioCallID)) {
                PromptUtil.showToastShort(this, "设备呼叫失败!");
            }
        }
    }

    /**
     * Closes listening with the LAN or WAN call matching mType, then clears the ID so a repeated
     * call or onDestroy does not close it again.
     */
    private void stopAudio() {
        if (mAudioCallID != null) {
            if (mType == 0) {
                mOnlineService.closeLanAudio(mAudioCallID);
            } else {
                mOnlineService.closeWanAudio(devInfo.getDevid(), mAudioCallID);
            }
        }
        mAudioCallID = null;
    }

    /**
     * Opens the talk call; called on press when permission is already granted, or later from
     * onRequestPermissionsResult.
     */
    private void playAudioSay() {
        if (mType == 0) {
            mAudioSayID = mOnlineService.callLanAudioSay(devInfo.getHkid(),
                    devInfo.getAudioType());
        } else {
            mAudioSayID = mOnlineService.callWanAudioSay(devInfo.getDevid(),
                    devInfo.getAudioType());
        }
    }

    /**
     * Counterpart of stopAudio for the talk call; clearing mAudioSayID keeps onDestroy from
     * closing it a second time.
     */
    private void stopAudioSay() {
        if (mAudioSayID != null) {
            if (mType == 0) {
                mOnlineService.closeLanAudioSay(mAudioSayID);
            } else {
                mOnlineService.closeWanAudioSay(devInfo.getDevid(), mAudioSayID);
            }
        }
        mAudioSayID = null;
    }

    /**
     * One instance per control; mDirection is the code given in initViewEvent.
     */
    class MyOnTouchListener implements View.OnTouchListener {
        private int mDirection;

        public MyOnTouchListener(int direction) {
            mDirection = direction;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Press sends the direction, and release or cancel sends 0 with the same LAN or WAN
            // choice, so each hold becomes a pair of PTZ calls.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:// 按下
                    // Listening is stopped before talking starts and is resumed on release, so the
                    // two do not run together here.
                    if (mDirection == 5) {//语音对讲
                        ivVoice.setImageResource(R.mipmap.icon_voice_click);
                        stopAudio();
                        // If this returns false a toast is shown, and talking can still start from
                        // onRequestPermissionsResult once REQUEST_RECORD_AUDIO is answered.
                        boolean permission = PermissionUtil.requestPermission(VideoActivity.this,
                                Manifest.permission.RECORD_AUDIO, REQUEST_RECORD_AUDIO);//申请权限
                        if (permission) {
                            playAudioSay();
                        }else{
                            PermissionUtil.showPermissionTost(VideoActivity.this,
                                    Manifest.permission.RECORD_AUDIO);
                        }

                    } else {
                        if (mDirection == 1) {
                            ivLeft.setImageResource(R.mipmap.icon_left_click);
                        }
                        if (mDirection == 2) {
                            ivRight.setImageResource(R.mipmap.icon_right_click);
                        }
                        if (mDirection == 3) {
                            ivUp.setImageResource(R.mipmap.icon_top_click);
                        }
                        if (mDirection == 4) {
                            ivDown.setImageResource(R.mipmap.icon_lower_click);
                        }
                        if (mType == 1) {
                            mOnlineService.setWanPTZ(devInfo.getDevid(),
                                    mDirection, 0);
                        } else {
                            mOnlineService.setLanPTZ(devInfo.getHkid(),
                                    mDirection, 0);
                        }
                    }

                    break;
                case MotionEvent.ACTION_UP:// 抬起
                // Cancel is handled like release, so a gesture taken over elsewhere still sends 0
                // and restores the icon.
                case MotionEvent.ACTION_CANCEL://取消

                    if (mDirection == 5) {//语音对讲
                        ivVoice.setImageResource(R.mipmap.icon_voice_normal);
                        stopAudioSay();
                        playAudio();

                    } else {
                        if (mDirection == 1) {
                            ivLeft.setImageResource(R.mipmap.icon_left);
                        }
                        if (mDirection == 2) {
                            ivRight.setImageResource(R.mipmap.icon_right);
                        }
                        if (mDirection == 3) {
                            ivUp.setImageResource(R.mipmap.icon_top);
                        }
                        if (mDirection == 4) {
                            ivDown.setImageResource(R.mipmap.icon_lower);
                        }


                        if (mType == 1) {
                            mOnlineService.setWanPTZ(devInfo.getDevid(), 0, 0);

                        } else {
                            mOnlineService.setLanPTZ(devInfo.getHkid(), 0, 0);
                        }
                    }

                    break;
            }

            // Returning true consumes ACTION_DOWN, which Android requires for this listener to
            // receive the matching UP or CANCEL.
            return true;
        }

    }
}
