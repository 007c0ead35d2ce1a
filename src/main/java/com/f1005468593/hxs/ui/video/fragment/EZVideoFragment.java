/*
 * Shows a live camera stream from the videogo SDK inside a fragment, with controls for play and
 * pause, sound, two-way talk, quality choice, full screen, pan/tilt/zoom buttons and pinch zoom.
 * On first visibility it probes the device on a worker thread and posts the result to a Handler.
 * That Handler starts an AsyncTask which fetches the device info and then builds the player on the
 * main thread. The player reports playback, talk and quality events back through the same Handler,
 * which updates mStatus and the controls. A token error triggers one HTTP token refresh, followed
 * by a fresh probe that restarts the whole chain.
 */
package com.f1005468593.hxs.ui.video.fragment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.application.MyApplication;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.responseModel.EZToken;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.ui.base.BaseFragment;
import com.f1005468593.hxs.ui.video.activity.EzvizActivity;
import com.tools.Constant.GlobalFied;
import com.tools.dimen.DimenUtils;
import com.tools.json.JsonUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.utils.LogUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.omnipotence.OmnipotencePopupWindow;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.exception.InnerException;
import com.videogo.exception.PlaySDKException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LocalInfo;
import com.videogo.widget.CheckTextButton;
import com.videogo.widget.TitleBar;

import okhttp3.Call;

/**
 * Also acts as the SurfaceView's holder callback, so the player's render target follows the
 * surface as it is created and destroyed.
 */
public class EZVideoFragment extends BaseFragment implements SurfaceHolder.Callback {
    private static final String TAG = EZVideoFragment.class.getSimpleName();
    @BindView(R.id.pb_ezvideo_loading)
    ProgressBar pbLoading;
    @BindView(R.id.pb_ezvideo_talk_loading)
    ProgressBar pbTalkLoading;
    @BindView(R.id.sv_ezvideo_play)
    SurfaceView svVideoPlay;
    @BindView(R.id.eztb_ezvideo_play_fc_toolbar)
    TitleBar eztbFcToolbar;
    @BindView(R.id.ibtn_ezvideo_play)
    ImageButton ibtnPlay;
    @BindView(R.id.ibtn_ezvideo_sound)
    ImageButton ibtnSound;
    @BindView(R.id.btn_ezvideo_quality)
    Button btnQuality;
    @BindView(R.id.ctbtn_ezvideo_full_screen)
    CheckTextButton ctbtnFullScreen;
    @BindView(R.id.ibtn_ezvideo_talk)
    ImageButton ibtnTalk;
    @BindView(R.id.tv_ezvideo_talk_tip)
    TextView tvTalkTip;
    @BindView(R.id.ibtn_ezvideo_left)
    ImageButton ibtnLeft;
    @BindView(R.id.ibtn_ezvideo_down)
    ImageButton ibtnDown;
    @BindView(R.id.ibtn_ezvideo_right)
    ImageButton ibtnRight;
    @BindView(R.id.ibtn_ezvideo_up)
    ImageButton ibtnUp;
    @BindView(R.id.rlayt_ezvideo_play_container)
    View rlaytPlayContainer;
    @BindView(R.id.rlayt_ezvideo_control)
    RelativeLayout rlaytControl;
    @BindView(R.id.llayt_ezvideo_root)
    LinearLayout llaytRoot;
    @BindView(R.id.rlayt_control)
    RelativeLayout rlayt_control;
    @BindView(R.id.ibtn_zooin_add)
    ImageButton ibtn_zooin_add;
    @BindView(R.id.ibtn_zooin_plu)
    ImageButton ibtn_zooin_plu;

    @BindView(R.id.zooin_add_line)
    View zooin_add_line;
    @BindView(R.id.zooin_plu_line)
    View zooin_plu_line;


    private EZDeviceInfo mEZDeviceInfo;
    private EZCameraInfo mEZCameraInfo;
    private EZOpenSDK mEZOpenSDK;
    // 是否已重新获取过token
    private boolean mTokenRetried;
    private EZPlayer mEZPlayer;
    private SurfaceHolder mRealPlaySurHolder;
    private Handler mEZVideoHandler;
    private GetEZDeviceInfosTask mGetEZDeviceInfosTask;
    private LocalInfo mLocalInfo;
    /**
     * Seeded from the camera info in initEzPlayer. It is overwritten on a worker thread by
     * setQualityMode just before message 105 makes setVideoLevel apply it to the label.
     */
    private EZConstants.EZVideoLevel mCurrentQulityMode;
    private OmnipotencePopupWindow mPopWindow;
    private EZConstants.EZTalkbackCapability mSupportTalk;
    private String mEZDeviceSerial;
    private String mEZVerifyCode;
    /**
     * A value of 0 means the camera number comes from the fetched camera info. Any other value
     * uses mEZCameraNo from the host activity, in player creation, PTZ control and quality changes
     * alike.
     */
    private int mEZType;
    private int mEZCameraNo;
    /**
     * Copied from the device info in initEzPlayer; initPTZView uses it to show or hide the
     * direction-control panel.
     */
    private boolean isSupportPTZ;
    /**
     * Flipped by the talk button before controlTalkStatus runs, which starts talk when it is true
     * and stops talk when it is false.
     */
    private boolean isOnTalk;
    /**
     * Playback state shared by every caller of controlRealPlayStatus. A value of 3 is treated as
     * playing, so that method stops playback at 3 and starts it at any other value. Each caller
     * sets the value itself right after the call: 4 after a pause, 3 after a start, and 2 in
     * releaseEzPlayer.
     */
    private int mStatus;
    private boolean ISFULLSCREEN = false;


    /**
     * The host is cast to EzvizActivity, so attaching to any other activity throws
     * ClassCastException. The device serial, verify code, type and camera number are copied once
     * here and are not refreshed later.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        EzvizActivity ezvizActivity = (EzvizActivity) activity;
        mEZDeviceSerial = ezvizActivity.getEZDeviceSerial();
        mEZVerifyCode = ezvizActivity.getEZVerifyCode();
        mEZType = ezvizActivity.getEZType();
        mEZCameraNo = ezvizActivity.getEZCameraNo();
        mEZOpenSDK = MyApplication.getOpenSDK();
        mLocalInfo = LocalInfo.getInstance();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_ezvideo;
    }

    @Override
    protected void onEventComming(EventData eventData) {


    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * The surface holder and the Handler must exist before probeDeviceInfo, because the probe
     * thread posts straight to mEZVideoHandler. The navigation-bar height is 25 dp rounded up to
     * whole pixels: density 3.0 gives 75 px, and density 2.75 gives 68.75, stored as 69.
     */
    @Override
    protected void onFirstUserVisible() {
        isOnTalk = false;
        mStatus = 0;
        mRealPlaySurHolder = svVideoPlay.getHolder();
        mEZVideoHandler = new Handler(new EZRealPlayHandler());
        mGetEZDeviceInfosTask = new GetEZDeviceInfosTask();
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        mLocalInfo.setScreenWidthHeight(metric.widthPixels, metric.heightPixels);
        mLocalInfo.setNavigationBarHeight((int) Math.ceil(25 * this.getResources().getDisplayMetrics().density));
        // Talk stays disabled until message 102 reports that playback succeeded.
        ibtnTalk.setEnabled(false);
        // Every direction and zoom button gets its own instance of the same listener, which sends
        // a start command on press and a stop command on release.
        ibtnLeft.setOnTouchListener(new EZOnControlTouchListener());
        ibtnUp.setOnTouchListener(new EZOnControlTouchListener());
        ibtnRight.setOnTouchListener(new EZOnControlTouchListener());
        ibtnDown.setOnTouchListener(new EZOnControlTouchListener());

        ibtn_zooin_add.setOnTouchListener(new EZOnControlTouchListener());
        ibtn_zooin_plu.setOnTouchListener(new EZOnControlTouchListener());

        // Registering here lets surfaceCreated and surfaceDestroyed keep the player bound to
        // whichever surface currently exists.
        mRealPlaySurHolder.addCallback(this);
        probeDeviceInfo();
    }

    @Override
    protected void onUserVisible() {
        // Resumes playback unless it is already marked as playing. If the player has not been
        // built yet, controlRealPlayStatus does nothing, but mStatus still becomes 3.
        if (mStatus != 3) {
            controlRealPlayStatus();
            mStatus = 3;
        }
    }

    @Override
    protected void onUserInvisible() {
        // Pauses a running stream. It also cancels a pending device-info fetch; a cancelled
        // AsyncTask skips onPostExecute, so no player gets built while the fragment is hidden.
        if (mStatus == 3) {
            controlRealPlayStatus();
            mStatus = 4;
        }
        if (mGetEZDeviceInfosTask != null && mGetEZDeviceInfosTask.getStatus() == AsyncTask.Status.RUNNING)
            mGetEZDeviceInfosTask.cancel(true);
    }

    @Override
    public void onDestroy() {
        // The player is stopped and handed back to the SDK before the base class tears the
        // fragment down.
        releaseEzPlayer();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Rebinds an existing player to the new surface. The holder is also kept so that a player
        // built later in initEzPlayer can attach to it.
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(surfaceHolder);
        }
        mRealPlaySurHolder = surfaceHolder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Playback is stopped first, while the surface still exists, and then the player is
        // detached from it.
        if (mEZPlayer != null) {
            if (mStatus == 3) {
                controlRealPlayStatus();
                mStatus = 4;
            }
            mEZPlayer.setSurfaceHold(null);
        }
        mRealPlaySurHolder = null;
    }

    @OnClick({R.id.ibtn_ezvideo_play, R.id.ibtn_ezvideo_sound, R.id.btn_ezvideo_quality, R.id.ctbtn_ezvideo_full_screen, R.id.ibtn_ezvideo_talk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_ezvideo_play:
                // Toggles playback. The new mStatus is written after controlRealPlayStatus,
                // because that method decides between start and stop from the old value.
                if (mStatus == 3) {
                    controlRealPlayStatus();
                    mStatus = 4;
                } else {
                    controlRealPlayStatus();
                    mStatus = 3;
                }
                break;
            case R.id.ibtn_ezvideo_sound:
                // The sound flag lives in the LocalInfo singleton, so the choice is shared beyond
                // this fragment. controlSoundStatus then applies it to the player and the icon.
                if (mLocalInfo.isSoundOpen()) {
                    mLocalInfo.setSoundOpen(false);
                } else {
                    mLocalInfo.setSoundOpen(true);
                }
                controlSoundStatus();
                break;
            case R.id.btn_ezvideo_quality:
                showPopWindow();
                break;
            case R.id.ctbtn_ezvideo_full_screen:
                Activity ac = getActivity();
                if (ac != null) {
                    // The full-screen state is read from the host activity, not kept here. Leaving
                    // full screen restores portrait with a 250 dp player and shows the tabs.
                    // Entering it switches to landscape, lets the player fill the parent and hides
                    // the tabs.
                    boolean isfullscreen = ((EzvizActivity) ac).ISFULLSCREEN();
                    if (isfullscreen) {
                        ((EzvizActivity) ac).setTabShow(true);
                        ui.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        ViewGroup.LayoutParams lp = rlaytPlayContainer.getLayoutParams();
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp.height = DimenUtils.dp2px(ui, 250);
                        rlaytPlayContainer.setLayoutParams(lp);
                    } else {
                        ((EzvizActivity) ac).setTabShow(false);
                        ui.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        ViewGroup.LayoutParams lp = rlaytPlayContainer.getLayoutParams();
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        rlaytPlayContainer.setLayoutParams(lp);
                    }
                }
                // Only logs whether the device supports zoom; the zoom buttons themselves are
                // shown or hidden in the playback-success handler.
                if (mEZDeviceInfo != null && mEZDeviceInfo.isSupportZoom()) {
                    LogUtil.d(TAG, "光学缩放");
                } else {
                    LogUtil.d(TAG, "不支持拉近拉远");
                }
                break;
            case R.id.ibtn_ezvideo_talk:
                // The button is refused only for an explicit no-support answer. mSupportTalk stays
                // null when the device info had no cameras, and then the check passes.
                if (mSupportTalk == EZConstants.EZTalkbackCapability.EZTalkbackNoSupport) {
                    PromptUtil.showToastShortId(getContext(), R.string.no_support_talk);
                    return;
                }
                // isOnTalk is read before it is flipped. When starting talk (isOnTalk false),
                // sound is turned off so the speaker does not feed the microphone. When ending
                // talk, sound goes back on. Example: not talking → sound off → isOnTalk true →
                // startVoiceTalk.
                if (isOnTalk) {
                    mLocalInfo.setSoundOpen(true);
                } else {
                    mLocalInfo.setSoundOpen(false);
                }
                controlSoundStatus();
                if (isOnTalk)
                    isOnTalk = false;
                else
                    isOnTalk = true;
                // Disabled until the Handler gets talk started (113), failed (114) or stopped
                // (115), each of which enables it again; this blocks repeat taps while a request
                // is pending.
                ibtnTalk.setEnabled(false);
                controlTalkStatus();
                break;
        }
    }

    /**
     * Lets the host resize the player the same two ways as the full-screen button: fill the
     * parent, or full width at 250 dp high. It does not change the orientation.
     */
    public void setViedoSize(boolean isfull) {
        if (isfull) {
            ViewGroup.LayoutParams lp = rlaytPlayContainer.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rlaytPlayContainer.setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = rlaytPlayContainer.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = DimenUtils.dp2px(ui, 250);
            rlaytPlayContainer.setLayoutParams(lp);
        }

    }

    /**
     * Probes the device off the main thread. A non-null result posts message 0. An SDK failure
     * posts its error code as the message's what, so codes such as 120020 or the token errors land
     * in the Handler's switch. A null result posts nothing, and the chain stops there.
     */
    private void probeDeviceInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EZProbeDeviceInfo ezProbeDeviceInfo = mEZOpenSDK.probeDeviceInfo(mEZDeviceSerial);
                    if (ezProbeDeviceInfo != null) {
                        mEZVideoHandler.sendEmptyMessage(0);
                    }
                } catch (BaseException e) {
                    mEZVideoHandler.sendEmptyMessage(e.getErrorCode());
                }
            }
        }).start();
    }

    /**
     * Runs on the main thread from onPostExecute. Only the first camera in the list is used. If
     * ezDevice is null, an earlier mEZCameraInfo, if any, is still used to rebuild the player. The
     * btnQuality check skips building when views are already unbound. It always ends by updating
     * the PTZ panel and calling controlRealPlayStatus, which starts playback unless mStatus is
     * already 3.
     */
    private void initEzPlayer(EZDeviceInfo ezDevice) {
        mEZDeviceInfo = ezDevice;
        if (mEZDeviceInfo != null && mEZDeviceInfo.getCameraNum() > 0 && mEZDeviceInfo.getCameraInfoList() != null && mEZDeviceInfo.getCameraInfoList().size() > 0) {
            isSupportPTZ = mEZDeviceInfo.isSupportPTZ();
            mSupportTalk = mEZDeviceInfo.isSupportTalk();
            mEZCameraInfo = mEZDeviceInfo.getCameraInfoList().get(0);
        }
        if (mEZCameraInfo != null && btnQuality != null) {
            // Any earlier player is released before a new one is made, so one fragment never holds
            // two players.
            releaseEzPlayer();
            if (mEZType == 0) {
                mEZPlayer = mEZOpenSDK.createPlayer(mEZCameraInfo.getDeviceSerial(), mEZCameraInfo.getCameraNo());
            } else {
                mEZPlayer = mEZOpenSDK.createPlayer(mEZCameraInfo.getDeviceSerial(), mEZCameraNo);
            }
            mEZPlayer.setPlayVerifyCode(mEZVerifyCode);
            // Routes the player's playback, talk and quality events into EZRealPlayHandler.
            mEZPlayer.setHandler(mEZVideoHandler);
            // Uses whatever holder surfaceCreated last saved; surfaceDestroyed sets it to null,
            // and the player then has no surface until the next surfaceCreated.
            mEZPlayer.setSurfaceHold(mRealPlaySurHolder);
            mCurrentQulityMode = mEZCameraInfo.getVideoLevel();
            // Levels are compared by their integer value. A level other than these three leaves
            // the button label as it was.
            if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET.getVideoLevel()) {
                btnQuality.setText(R.string.fluent_text);
            } else if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED.getVideoLevel()) {
                btnQuality.setText(R.string.equilibrium_text);
            } else if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel()) {
                btnQuality.setText(R.string.hd_text);
            }
        }
        initPTZView();
        controlRealPlayStatus();
    }

    private void initPTZView() {
        // Both checks guard against running after the views are unbound, because this is reached
        // from an asynchronous callback.
        if (rlaytControl != null) {
            if (isSupportPTZ) {

                rlaytControl.setVisibility(View.VISIBLE);
            } else {
                rlaytControl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Toggles the stream based on mStatus but never changes mStatus itself; callers set it
     * afterwards. Starting shows the loading spinner, which message 102 or 103 hides again.
     * Without a player or bound views, it does nothing.
     */
    private void controlRealPlayStatus() {
        if (mEZPlayer != null && ibtnPlay != null) {
            if (mStatus != 3) {
                showLoading();
                mEZPlayer.startRealPlay();
                ibtnPlay.setBackgroundResource(R.drawable.play_stop_selector);
            } else {
                mEZPlayer.stopRealPlay();
                ibtnPlay.setBackgroundResource(R.drawable.play_play_selector);
            }
        }
    }

    /**
     * 控制声音
     */
    private void controlSoundStatus() {
        // Applies the shared LocalInfo sound flag to both the player and the icon, so any change
        // to the flag must be followed by this call.
        if (mEZPlayer != null && ibtnSound != null) {
            if (mLocalInfo.isSoundOpen()) {
                mEZPlayer.openSound();
                ibtnSound.setBackgroundResource(R.drawable.ezopen_vertical_preview_sound_selector);
            } else {
                mEZPlayer.closeSound();
                ibtnSound.setBackgroundResource(R.drawable.ezopen_vertical_preview_sound_off_selector);
            }
        }
    }

    /**
     * 控制对讲，开始或停止
     */
    private void controlTalkStatus() {
        // Shows the talk spinner until message 113 or 115 hides it. Stopping talk restores the
        // sound state only while the stream is playing (mStatus 3), which undoes the mute applied
        // when talk began.
        if (mEZPlayer != null) {
            if (pbTalkLoading != null && pbTalkLoading.getVisibility() == View.GONE)
                pbTalkLoading.setVisibility(View.VISIBLE);
            if (isOnTalk) {
                mEZPlayer.startVoiceTalk();
            } else {
                mEZPlayer.stopVoiceTalk();
                if (mStatus == 3) {
                    controlSoundStatus();
                }
            }
        }
    }

    /**
     * Sends one pan, tilt or zoom command from a new thread, because controlPTZ is a blocking SDK
     * call. Each press and each release starts its own thread. Failures and the boolean result are
     * only logged, and nothing is posted to the Handler.
     */
    private void controlPTZOption(final EZConstants.EZPTZCommand command, final EZConstants.EZPTZAction action) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ptz_result = false;
                try {
                    if (mEZType == 0) {
                        ptz_result = mEZOpenSDK.controlPTZ(mEZCameraInfo.getDeviceSerial(), mEZCameraInfo.getCameraNo(), command, action, 1);
                    } else {
                        ptz_result = mEZOpenSDK.controlPTZ(mEZCameraInfo.getDeviceSerial(), mEZCameraNo, command, action, 1);
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                }
                LogUtil.i(TAG, "controlPTZ ptzCtrl result: " + ptz_result);
            }
        }).start();
    }

    private void setQualityMode(final EZConstants.EZVideoLevel mode) {
        // Without a network connection the choice is dropped silently, and the label keeps the old
        // level.
        if (!ConnectionDetector.isNetworkAvailable(getContext())) {

            return;
        }
        if (mEZPlayer == null)
            return;
        // setVideoLevel is an SDK call made on a worker thread. Only on success is the mode stored
        // and message 105 posted, so a failure leaves the label and the stream unchanged.
        Thread t = new Thread() {
            public void run() {
                try {
                    if (mEZType == 0) {
                        MyApplication.getOpenSDK().setVideoLevel(mEZCameraInfo.getDeviceSerial(), mEZCameraInfo.getCameraNo(), mode.getVideoLevel());
                    } else {
                        MyApplication.getOpenSDK().setVideoLevel(mEZCameraInfo.getDeviceSerial(), mEZCameraNo, mode.getVideoLevel());
                    }
                    mCurrentQulityMode = mode;
                    // 清晰度设置成功
                    mEZVideoHandler.sendEmptyMessage(105);
                } catch (BaseException e) {
                    //切换清晰度失败
                }
            }
        };
        t.start();
    }

    /**
     * 设置清晰度
     */
    private void setVideoLevel() {
        // Runs on the Handler's thread after message 105. The quality button is enabled only when
        // the device status is 1. The level is written back into mEZCameraInfo so a later
        // initEzPlayer reads the new value. If the stream is playing, it is stopped and started
        // again, with a 500 ms pause between, on the calling thread.
        if (mEZCameraInfo != null && mEZPlayer != null && mEZDeviceInfo != null) {
            if (mEZDeviceInfo.getStatus() == 1) {
                btnQuality.setEnabled(true);
            } else {
                btnQuality.setEnabled(false);
            }
            mEZCameraInfo.setVideoLevel(mCurrentQulityMode.getVideoLevel());
            if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET.getVideoLevel()) {
                btnQuality.setText(R.string.fluent_text);
            } else if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED.getVideoLevel()) {
                btnQuality.setText(R.string.equilibrium_text);
            } else if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel()) {
                btnQuality.setText(R.string.hd_text);
            }
            if (mStatus == 3) {
                controlRealPlayStatus();
                mStatus = 4;
                SystemClock.sleep(500);
                controlRealPlayStatus();
                mStatus = 3;
            }
        }
    }

    /**
     * Shared by the four direction buttons and the two zoom buttons. A press starts the matching
     * command; a release or a cancel sends the matching stop. Returning false leaves the event to
     * the button itself, so its normal press handling still runs.
     */
    class EZOnControlTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            //获取多点触控的数量
            int point_number = motionEvent.getPointerCount();
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    switch (view.getId()) {
                        case R.id.ibtn_zooin_add:
                            controlPTZOption(EZConstants.EZPTZCommand.EZPTZCommandZoomIn, EZConstants.EZPTZAction.EZPTZActionSTART);
                            break;
                        case R.id.ibtn_zooin_plu:
                            controlPTZOption(EZConstants.EZPTZCommand.EZPTZCommandZoomOut, EZConstants.EZPTZAction.EZPTZActionSTART);
                            break;
                        case R.id.ibtn_ezvideo_left:
                            controlPTZOption(EZConstants.EZPTZCommand.EZPTZCommandLeft, EZConstants.EZPTZAction.EZPTZActionSTART);
                            break;
                        case R.id.ibtn_ezvideo_up:
                            controlPTZOption(EZConstants.EZPTZCommand.EZPTZCommandUp, EZConstants.EZPTZAction.EZPTZActionSTART);
                            break;
                        case R.id.ibtn_ezvideo_down:
                            controlPTZOption(EZConstants.EZPTZCommand.EZPTZCommandDown, EZConstants.EZPTZAction.EZPTZActionSTART);
                            break;
                        case R.id.ibtn_ezvideo_right:controlPTZOption(EZConstants.EZPTZCommand.EZPTZCommandRight, EZConstants.EZPTZAction.EZPTZActionSTART);
                            break;
                    }
                    break;
                // A cancelled gesture also sends stop; otherwise the camera could keep moving
                // after the touch is taken away.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    switch (view.getId()) {

                        case R.id.ibtn_zooin_add:controlPTZOption(EZConstants.EZPTZCommand.EZPTZCommandZoomIn, EZConstants.EZPTZAction.EZPTZActionSTOP);
                            break;
                        case R.id.ibtn_zooin_plu:controlPTZOption(EZConstants.EZPTZCommand.EZPTZCommandZoomOut, EZConstants.EZPTZAction.EZPTZActionSTOP);
                            break;
                        case R.id.ibtn_ezvideo_left:
                            controlPTZOption(EZConstants.EZPTZCommand.EZPTZCommandLeft, EZConstants.EZPTZAction.EZPTZActionSTOP);
                            break;
                        case R.id.ibtn_ezvideo_up:controlPTZOption(EZConstants.EZPTZCommand.EZPTZCommandUp, EZConstants.EZPTZAction.EZPTZActionSTOP);
                            break;
                        case R.id.ibtn_ezvideo_down:
                            controlPTZOption(EZConstants.EZPTZCommand.EZPTZCommandDown, EZConstants.EZPTZAction.EZPTZActionSTOP);
                            break;
                    case R.id.ibtn_ezvideo_right:
                        controlPTZOption(EZConstants.EZPTZCommand.EZPTZCommandRight, EZConstants.EZPTZAction.EZPTZActionSTOP);
                        break;
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * Fetches a fresh access token over HTTP. On a success code it parses the same response into
     * EZToken, installs the token in the SDK and probes again, which restarts the probe, fetch and
     * player chain. Any other code is ignored silently; a transport error shows a generic toast.
     */
    private void getEZAccessToken() {
        OkHttpUtil.get(getContext(), "https://api.camera-service.example/native/device/camera_token/", null, null, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(getContext(), R.string.comon_tip);
            }

            @Override
            public void onResult(String response) {
                MessageBean result = JsonUtil.getResult(response);
                if (result != null) {
                    int code = result.getCode();
                    if (code == GlobalFied.SUCCESS) {
                        EZToken ezToken = JsonUtil.json2Obj(response, null, EZToken.class);
                        mEZOpenSDK.setAccessToken(ezToken.getToken());
                        probeDeviceInfo();
                    }
                }
            }
        }, false);
    }


    /**
     * The message's obj must be an ErrorInfo; if it is null, nothing is done. For codes 400035 and
     * 400036 the stored verify code is set again. Code 400902 refreshes the token directly,
     * without the mTokenRetried limit used by the Handler.
     */
    private void handleRealPlayFail(Message msg) {
        ErrorInfo errorInfo = (ErrorInfo) msg.obj;
        if (null == errorInfo) {
            return;
        }
        int errorCode = errorInfo.errorCode;
        switch (errorCode) {
            // 验证码错误，重新设置验证码
            case 400035:
            case 400036:
                if (mEZPlayer != null) {
                    mEZPlayer.setPlayVerifyCode(mEZVerifyCode);
                }
                break;
            // 重新获取token
            case 400902:
                getEZAccessToken();
                break;
            default:
                break;
        }
    }

    private void handlePtzControlFail(Message msg) {

        int errorCode = msg.arg1;
        switch (errorCode) {

            default:
                break;
        }

    }

    private void handleVoiceTalkFailed(Message msg) {
        ErrorInfo errorInfo = (ErrorInfo) msg.obj;
        if (null == errorInfo) {
            return;
        }
        int errorCode = errorInfo.errorCode;
        switch (errorCode) {

            default:
                break;
        }
    }

    /**
     * Sets mStatus to 2, not 3, so the next controlRealPlayStatus call starts playback instead of
     * stopping it. Playback is stopped before the player is released back to the SDK.
     */
    private void releaseEzPlayer() {
        if (mEZPlayer != null && mEZOpenSDK != null) {
            mStatus = 2;
            mEZPlayer.stopRealPlay();
            mEZOpenSDK.releasePlayer(mEZPlayer);
        }
    }

    /**
     * A new popup is built on every tap. The generic layout's ids are reused: rename selects
     * balanced, del selects fluent, del_f selects HD, and cancel only closes. Every choice
     * dismisses the popup.
     */
    private void showPopWindow() {
        mPopWindow = new OmnipotencePopupWindow.Builder(getContext()).setView(R.layout.popwindow_bottom).create();
        mPopWindow.setText(R.id.rename, R.string.equilibrium_text);
        mPopWindow.setText(R.id.del, R.string.fluent_text);
        mPopWindow.setText(R.id.del_f, R.string.hd_text);
        mPopWindow.setText(R.id.cancel, R.string.device_cancel);
        mPopWindow.addOnClickListener(R.id.rename, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED);
                mPopWindow.dismiss();
            }
        });
        mPopWindow.addOnClickListener(R.id.del, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET);
                mPopWindow.dismiss();
            }
        });
        mPopWindow.addOnClickListener(R.id.del_f, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_HD);
                mPopWindow.dismiss();
            }
        });
        mPopWindow.addOnClickListener(R.id.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });
        mPopWindow.show(llaytRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * 显示加载菊花
     */
    private void showLoading() {
        // Each check keeps the spinner from being set again when it is already in that state.
        if (pbLoading != null && pbLoading.getVisibility() == View.GONE)
            pbLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        if (pbLoading != null && pbLoading.getVisibility() == View.VISIBLE) {
            pbLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Handles both the probe results and the player's events. The Handler is created in
     * onFirstUserVisible, so these cases run on that thread's looper. Returning false lets the
     * Handler's own handleMessage see the message too.
     */
    class EZRealPlayHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 探测设备完成，获取设备信息
                case 0:
                case 120020:
                    mGetEZDeviceInfosTask = new GetEZDeviceInfosTask();
                    mGetEZDeviceInfosTask.execute();
                    break;
                // 播放成功
                case 102:
                    // On playback success, playing is recorded as mStatus 3, the sound flag is
                    // applied, the pinch-zoom listener is attached and the zoom buttons are shown
                    // only if the device supports zoom. All of this is skipped when the views are
                    // unbound.
                    if (ibtnTalk != null) {
                        ibtnTalk.setEnabled(true);
                        mStatus = 3;
                        controlSoundStatus();
                        hideLoading();
                        LogUtil.d(TAG, "success");
                        try {
                            setRealPlaySvLayout();
                        } catch (InnerException e) {
                            LogUtil.d(TAG, e.toString());
                        } catch (PlaySDKException e) {
                            LogUtil.d(TAG, e.toString());
                        }
                        if (mEZDeviceInfo != null && mEZDeviceInfo.isSupportZoom()) {
                            ibtn_zooin_add.setVisibility(View.VISIBLE);
                            zooin_add_line.setVisibility(View.VISIBLE);
                            ibtn_zooin_plu.setVisibility(View.VISIBLE);
                            zooin_plu_line.setVisibility(View.VISIBLE);
                        } else {
                            ibtn_zooin_add.setVisibility(View.GONE);
                            zooin_add_line.setVisibility(View.GONE);

                            ibtn_zooin_plu.setVisibility(View.GONE);
                            zooin_plu_line.setVisibility(View.GONE);
                        }
                    }
                    break;
                // 播放失败
                case 103:
                    // The loading spinner is hidden before the error is examined, so it never
                    // hangs after a failure.
                    hideLoading();
                    handleRealPlayFail(msg);
                    break;
                // 清晰度设置成功
                case 105:
                    setVideoLevel();
                    break;
                case 106:
                    LogUtil.e(TAG, "MSG_SET_VEDIOMODE_FAIL");
                    break;
                // 对讲开始
                case 113:
                    // Talk has started. The spinner is hidden, the button is enabled again and the
                    // player is told talk is on, and the icon and tip switch to the talking state.
                    if (pbTalkLoading != null && pbTalkLoading.getVisibility() == View.VISIBLE)
                        pbTalkLoading.setVisibility(View.GONE);
                    ibtnTalk.setEnabled(true);
                    mEZPlayer.setVoiceTalkStatus(true);
                    if (ibtnTalk != null && tvTalkTip != null) {
                        ibtnTalk.setBackgroundResource(R.mipmap.icon_voice_click);
                        tvTalkTip.setText(R.string.talking_text);
                    }
                    break;
                // 对讲失败
                case 114:
                    // Talk failed. The button is enabled again so the user can retry; the
                    // ErrorInfo is passed on for examination.
                    ibtnTalk.setEnabled(true);
                    handleVoiceTalkFailed(msg);
                    break;
                // Talk has stopped. This undoes what message 113 set: the spinner, the player's
                // talk status, the icon and the tip text.
                case 115:
                    LogUtil.d(TAG, "MSG_REALPLAY_VOICETALK_STOP");
                    if (pbTalkLoading != null && pbTalkLoading.getVisibility() == View.VISIBLE)
                        pbTalkLoading.setVisibility(View.GONE);
                    ibtnTalk.setEnabled(true);
                    mEZPlayer.setVoiceTalkStatus(false);
                    ibtnTalk.setBackgroundResource(R.mipmap.icon_voice_normal);
                    tvTalkTip.setText(R.string.talk_text);
                    break;

                // 云台控制失败
                case 124:
                    handlePtzControlFail(msg);
                    break;

                // 需要重新获取token
                case 110001:
                case 110002:
                case 110003:
                case 400902:
                    // Only the first token error in this fragment's life triggers a refresh; any
                    // later one shows a toast instead, which prevents an endless refresh-and-fail
                    // loop.
                    if (!mTokenRetried) {
                        mTokenRetried = true;
                        getEZAccessToken();
                    } else {
                        PromptUtil.showToastShortId(getContext(), R.string.comon_tip);
                    }
                    break;

                default:
                    break;
            }
            return false;
        }
    }

    /**
     * Fetches the device info by serial in the background. An SDK failure is printed and null is
     * returned, and initEzPlayer receives that null on the main thread.
     */
    class GetEZDeviceInfosTask extends AsyncTask<Void, Void, EZDeviceInfo> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected EZDeviceInfo doInBackground(Void... voids) {
            EZDeviceInfo ezDeviceInfo = null;
            try {
                if (mEZOpenSDK != null) {
                    ezDeviceInfo = mEZOpenSDK.getDeviceInfo(mEZDeviceSerial);
                }
            } catch (BaseException e) {
                e.printStackTrace();
            }
            return ezDeviceInfo;
        }

        @Override
        protected void onPostExecute(EZDeviceInfo ezDeviceInfo) {
            super.onPostExecute(ezDeviceInfo);
            initEzPlayer(ezDeviceInfo);
        }
    }

    /**
     * The finger distance in pixels when the second finger goes down; each two-finger move
     * compares its distance, held in nLenEnd, against this fixed start value.
     */
    double nLenStart;
    double nLenEnd;

    /**
     * 给surfaceview设置双指手势，用来缩放视频
     * @throws InnerException
     * @throws PlaySDKException
     */
    private void setRealPlaySvLayout() throws InnerException, PlaySDKException {
        // Attached after each playback success, and each call replaces the previous listener.
        // Masking the action with 0xff removes the pointer index, so a second finger's down
        // matches ACTION_POINTER_DOWN. Returning true consumes every touch on the surface.
        svVideoPlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int pCount = event.getPointerCount();
                int action = event.getAction();
                LogUtil.d(TAG,pCount);
                if ((action&0xff) == MotionEvent.ACTION_POINTER_DOWN && pCount == 2) { /* 按下，并且手指只有2只 */
                    LogUtil.d(TAG, "two down");
                    // 获取X，Y坐标之差
                    int xLen = Math.abs((int) event.getX(0) - (int) event.getX(1));
                    int yLen = Math.abs((int) event.getY(0) - (int) event.getY(1));
                    // 两点距离
                    nLenStart = Math.sqrt((double)xLen * xLen + (double)yLen * yLen);
                }
                else if ((action&0xff) == MotionEvent.ACTION_MOVE && pCount == 2) { /* 手指数量必须是2个 */
                    LogUtil.d(TAG, "two move");
                    int xLen = Math.abs((int) event.getX(0) - (int) event.getX(1));
                    int yLen = Math.abs((int) event.getY(0) - (int) event.getY(1));

                    nLenEnd = Math.sqrt((double)xLen * xLen + (double)yLen * yLen);

                    // The spread ratio is turned into a small per-event step: below 1.1 gives 1.0,
                    // below 2.0 gives 1.03, up to 1.24 below 9.0, and 2.0 at 9.0 or more. Example:
                    // ratio 2.5 gives 1.06. Because nLenStart stays fixed, each move event
                    // multiplies the scale again, so holding the spread keeps zooming.
                    if (nLenEnd > nLenStart) { /* 手势放大 */
                        LogUtil.d(TAG, "手势放大");
                        float scale = (float) (nLenEnd / nLenStart);
                        if (scale < 1.1) { /* 手势变化太小时过滤 */
                            scale = 1.0f;
                        }
                        else if(scale < 2.0) {
                            scale = 1.03f;
                        }
                        else if(scale < 3.0) {
                            scale = 1.06f;
                        }
                        else if(scale < 4.0) {
                            scale = 1.09f;
                        }
                        else if(scale < 5.0) {
                            scale = 1.12f;
                        }
                        else if(scale < 6.0) {
                            scale = 1.15f;
                        }
                        else if(scale < 7.0) {
                            scale = 1.18f;
                        }
                        else if(scale < 8.0) {
                            scale = 1.21f;
                        }
                        else if(scale < 9.0) {
                            scale = 1.24f;
                        }
                        else {
                            scale = 2.0f;
                        }
                        setPlayScaleUI(scale);
                    }
                    else if (nLenEnd < nLenStart) { /* 手势缩小 */
                        LogUtil.d(TAG, "手势缩小");
                        // Pinching in passes the raw ratio, which is always below 1. Example:
                        // ratio 0.5 with the current scale 1.8 gives 0.9, so setPlayScaleUI snaps
                        // back to 1.0.
                        float scale = (float) (nLenEnd / nLenStart);
                        setPlayScaleUI(scale);
                    }
                }
                else if((action&0xff) == MotionEvent.ACTION_DOWN){
                    LogUtil.d(TAG, "down");
                }
                else if((action&0xff) == MotionEvent.ACTION_MOVE){
                    LogUtil.d(TAG, "move");
                }
                return true;
            }
        });
    }

    /**
     * The SurfaceView's current view scale, kept between 1.0 and 3.0; it changes how the view is
     * drawn, not the video stream.
     */
    private float mPlayScale = 1.0f;
    /**
     * Multiplies the step into the current scale. A product at or below 1.0 animates back to
     * normal size; anything larger is capped at 3.0. Example: a current scale of 2.9 with step
     * 1.06 gives 3.074, which is capped to 3.0. Each animation runs 100 ms around the view's
     * centre, and fillAfter keeps the final size. Nothing happens until a player exists.
     */
    private void setPlayScaleUI(float scale) {
        float temp = scale *mPlayScale;

        if(temp <= 1.0f){
            try {
                if(null != mEZPlayer){
                    LogUtil.d(TAG,"scale:"+scale);
                    ScaleAnimation scaleAni = new ScaleAnimation(
                            mPlayScale,1.0f,
                            mPlayScale,1.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f
                    );
                    scaleAni.setDuration(100);
                    scaleAni.setFillAfter(true);
                    scaleAni.setInterpolator(new LinearInterpolator());
                    svVideoPlay.startAnimation(scaleAni);
                    mPlayScale= 1.0f;
                }
            } catch (Exception e) {
                LogUtil.d(TAG,e.toString());
            }
        } else {
            try {
                if(null != mEZPlayer){
                    LogUtil.d(TAG,"scale:"+scale);
                    if(temp > 3.0f){
                        temp = 3.0f;
                    }

                    ScaleAnimation scaleAni = new ScaleAnimation(
                            mPlayScale,temp,
                            mPlayScale,temp,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f
                    );
                    scaleAni.setDuration(100);
                    scaleAni.setFillAfter(true);
                    scaleAni.setInterpolator(new LinearInterpolator());
                    svVideoPlay.startAnimation(scaleAni);
                    mPlayScale= temp;
                }
            } catch (Exception e) {
                LogUtil.d(TAG,e.toString());
            }
        }
    }

}
