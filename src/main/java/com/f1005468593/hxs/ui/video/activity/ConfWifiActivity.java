/*
 * Guides a camera onto Wi-Fi in one of two ways, chosen by the device type in the launching
 * extras. For camera_hk, a background thread keeps playing the SSID and password as encoded tones,
 * with the music stream at full volume, until the screen pauses or is destroyed. For camera_ys,
 * the Ezviz SDK starts a config run on a worker thread. Its status callbacks and a 60 s countdown
 * feed a Handler keyed by message codes, which restarts the countdown, probes the device when it
 * expires and adds the device once it registers. The end state offers a retry and a next step that
 * opens the rename screen with the same bundle. The isPlaying flag is shared by the sound thread
 * and the Handler and is cleared on destroy.
 */
package com.f1005468593.hxs.ui.video.activity;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.application.MyApplication;
import com.f1005468593.hxs.model.CameraRequest;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.ui.activity.RenameUI;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.f1005468593.hxs.ui.mine.WifiSettingActivity;
import com.tools.net.NetUtil;
import com.tools.utils.ActivityManagerUtil;
import com.tools.utils.LogUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.MyToolBar;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.bean.EZProbeDeviceInfo;

import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;

public class ConfWifiActivity extends BaseActivity {
    private static final String TAG = ConfWifiActivity.class.getSimpleName();
    @BindView(R.id.llayt_voice_play_immersive)
    LinearLayout llaytImmersive;
    @BindView(R.id.mtb_voice_play_toolbar)
    MyToolBar mtbToolbar;
    @BindView(R.id.tv_conf_wifi_tip_1)
    TextView tvTip1;
    @BindView(R.id.tv_conf_wifi_tip_2)
    TextView tvTip2;
    @BindView(R.id.btn_conf_wifi_conf)
    Button btnConfWifi;
    @BindView(R.id.btn_conf_next)
    Button btnConfNext;
    private Bundle mBundle;
    private CameraRequest mCamera;
    private String mWiFiPwd;
    private VoicePlayer mPlayer;
    /**
     * Set true in initView and playSSIDVoice and false only in onDestroy. It gates onResume, the
     * sound loop and the Handler, so it covers the camera_ys flow as well as the sound flow.
     */
    private boolean isPlaying;
    /**
     * Holds only the most recently started sound thread. Each resume replaces it, and onPause and
     * onDestroy interrupt it so its sleep throws and the thread returns.
     */
    private Thread mVoicePlayThread;
    private EZOpenSDK mEZOpenSDK;
    private ConfWifiCountDownTimer mConfWifiCountDownTimer;
    /**
     * The countdown lasts 60 000 ms and ticks every 1 000 ms. Each tick only logs the remaining
     * whole seconds; the real work happens in onFinish.
     */
    private final long CONF_WIFI_TIME = 60 * 1000;
    private final long CONF_WIFI_INTERVAL = 1000;
    /**
     * Overwritten by every call to getEzStartConfigWifiCallback, so it refers only to the callback
     * of the latest run.
     */
    private EZOpenSDKListener.EZStartConfigWifiCallback mEZStartConfigWifiCallback;

    static {
        // Loads the native voiceRecog library once, when the class is initialised, so it is
        // present before initView builds a VoicePlayer.
        System.loadLibrary("voiceRecog");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_voice_play;
    }

    @Override
    protected void initView() {
        isPlaying = true;
        mPlayer = new VoicePlayer();
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // The device type, serial, SSID and verify code are all read from this object later,
            // while the Wi-Fi password arrives as a separate extra.
            mCamera = (CameraRequest) mBundle.getSerializable("data");
            mWiFiPwd = mBundle.getString("WiFiPwd");
        }
        translucentStatus(llaytImmersive);
        llaytImmersive.setVisibility(View.GONE);
        mtbToolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        mtbToolbar.getLeftBtn().setVisibility(View.VISIBLE);
        if (mCamera != null) {
            // Only camera_hk and camera_ys set tips and a title here. Any other type, such as
            // camera_js handled in onViewClicked, keeps the layout's defaults and leaves
            // mEZOpenSDK null.
            switch (mCamera.getDevtype()) {
                case "camera_hk":
                    tvTip1.setText(R.string.conf_wifi_tip_1);
                    tvTip2.setText(R.string.conf_wifi_tip_3);
                    mtbToolbar.setToolbar_title(R.string.voice_play_title);
                    break;
                case "camera_ys":
                    // This is the only place mEZOpenSDK is set, and onResume checks it before
                    // starting a config run.
                    mEZOpenSDK = MyApplication.getOpenSDK();
                    tvTip1.setText(R.string.conf_wifi_tip_2);
                    tvTip2.setText(R.string.conf_wifi_tip_4);
                    mtbToolbar.setToolbar_title(R.string.setting_wifi);
                    break;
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
        // Raises the music stream to its maximum up front so the played tones are loud from the
        // first round.
        autoSetAudioVolumn();
    }

    @Override
    protected void onResume() {
        // This runs on every resume, so coming back to the screen starts a new sound thread, or a
        // new config run when none is in progress.
        if (isPlaying) {
            if (mCamera.getDevtype().equals("camera_hk")) {
                playSSIDVoice();
            } else if (mEZOpenSDK != null && btnConfWifi.isEnabled()) {
                confEZWifi();
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pausing stops the audio, and the interrupt ends the play thread. onResume starts a new
        // one.
        if (!mPlayer.isStopped()) {
            mPlayer.stop();
        }
        if (mVoicePlayThread != null && !mVoicePlayThread.isInterrupted()) {
            mVoicePlayThread.interrupt();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cleared first so the sound loop stops at its next check and the Handler ignores results
        // still arriving from the probe and add-device threads.
        isPlaying = false;
        if (mVoicePlayThread != null && !mVoicePlayThread.isInterrupted()) {
            mVoicePlayThread.interrupt();
        }
        if (!mPlayer.isStopped()) {
            mPlayer.stop();
        }

        if (mConfWifiCountDownTimer != null) {
            mConfWifiCountDownTimer.cancel();
            mConfWifiCountDownTimer = null;
        }
        if (mEZOpenSDK != null) {
            mEZOpenSDK.stopConfigWiFi();
        }
        // Removes any queued status or result messages so none reach handleMessage after the
        // activity is gone.
        mEZHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick({R.id.btn_conf_wifi_conf, R.id.btn_conf_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_conf_wifi_conf:
                // Sound (camera_hk) has no Ezviz SDK either, so it leaves the screen this way too.
                if (mCamera.getDevtype().equals("camera_js") || mCamera.getDevtype().equals("camera_hk")) {
                    //网线模式只需跳转到wifi连接即可
                    finish();
                } else {
                    // For camera_ys this starts or retries a run. The button stays disabled while
                    // a run is active, so taps are ignored until the Handler re-enables it.
                    confEZWifi();
                }
                break;
            case R.id.btn_conf_next:
                // Closes the Wi-Fi settings screen still on the stack, then reuses the incoming
                // bundle, with tran_flag added, for the rename screen.
                ActivityManagerUtil.getInstance().finishActivityClass(WifiSettingActivity.class);
                mBundle.putString("tran_flag", "addCameraName");
                startUIThenFinish(RenameUI.class, mBundle);
                break;
        }
    }

    /**
     * Starts the countdown before calling the SDK, so a run that never reports a status still ends
     * in a probe. It disables the config button, and also the next button if an earlier failure
     * had already shown it.
     */
    private void confEZWifi() {
        startCountDownTimer();
        btnConfWifi.setText(R.string.wifi_configing_text);
        btnConfWifi.setEnabled(false);
        if (btnConfNext.getVisibility() == View.VISIBLE) {
            btnConfNext.setEnabled(false);
        }
        // startConfigWifi runs on its own thread, and getEzStartConfigWifiCallback moves its
        // status reports back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //在子线程中启动设备配网。
                mEZOpenSDK.startConfigWifi(ConfWifiActivity.this,
                        mCamera.getCamera_sn(), mCamera.getWifi_ssid(), mWiFiPwd, getEzStartConfigWifiCallback());
            }
        }).start();
    }

    /**
     * Builds a new callback for each run and maps SDK statuses to Handler codes:
     * DEVICE_WIFI_CONNECTING to 0, DEVICE_WIFI_CONNECTED to 1 and DEVICE_PLATFORM_REGISTED to 2.
     * Other statuses post nothing. Each case cancels and nulls the timer, and the Handler then
     * builds a fresh one, so every status restarts the full 60 s.
     */
    private EZOpenSDKListener.EZStartConfigWifiCallback getEzStartConfigWifiCallback() {
        mEZStartConfigWifiCallback = new EZOpenSDKListener.EZStartConfigWifiCallback() {
            @Override
            public void onStartConfigWifiCallback(final EZConstants.EZWifiConfigStatus status) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (status) {
                            case DEVICE_WIFI_CONNECTING:
                                //设备连接路由器中。
                                cancelCountDownTimer();
                                mEZHandler.sendEmptyMessage(0);
                                break;
                            case DEVICE_WIFI_CONNECTED:
                                //设备已连接到路由器，正在连接平台。
                                cancelCountDownTimer();
                                mEZHandler.sendEmptyMessage(1);
                                break;
                            case DEVICE_PLATFORM_REGISTED:
                                //设备已连接到平台。
                                cancelCountDownTimer();
                                mEZHandler.sendEmptyMessage(2);
                                break;
                        }

                    }
                });
            }
        };
        return mEZStartConfigWifiCallback;
    }

    /**
     * Without an early status, this decides the outcome. A non-null result posts what 0, an SDK
     * error posts its error code as what, and a null result posts what 100.
     */
    private void probeDeviceInfo(final String sn) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The serial is carried in obj, but handleMessage only reads what.
                Message msg = new Message();
                msg.obj = sn;
                try {
                    EZProbeDeviceInfo mEZProbeDeviceInfo;
                    mEZProbeDeviceInfo = mEZOpenSDK.probeDeviceInfo(sn);
                    if (mEZProbeDeviceInfo != null) {
                        msg.what = 0;
                        mEZHandler.sendMessage(msg);
                    } else {
                        msg.what = 100;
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
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views. Its messages come from the SDK callback, the probe thread and the add-device thread.
     */
    private Handler mEZHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // isPlaying is cleared in onDestroy, so late results from worker threads are dropped.
            if (!isPlaying) {
                return;
            }
            switch (msg.what) {
                // 100 comes from the add-device thread below or from a null probe result. The
                // other codes reach here from probe errors. All of them end the attempt and offer
                // retry or next.
                case 100:
                case 120020:
                case 120022:
                case 120023:
                    cancelCountDownTimer();
                    btnConfWifi.setText(R.string.retry_conf_wifi);
                    btnConfWifi.setEnabled(true);
                    btnConfNext.setVisibility(View.VISIBLE);
                    btnConfNext.setEnabled(true);
                    break;
                // Codes 0, 1 and 2 come from the SDK callback, and 0 also comes from a probe that
                // returned device info. Each restarts the countdown, so a device that is reachable
                // but not yet registered is probed again every 60 s.
                case 0:
                    LogUtil.d(TAG, "CONNECTING");
                    //设备连接路由器中。
                    startCountDownTimer();
                    break;
                case 1:
                    LogUtil.d(TAG, "CONNECTED");
                    //设备已连接到路由器，正在连接平台。
                    startCountDownTimer();
                    break;
                case 2:
                    //设备已连接到平台。
                    LogUtil.d(TAG, "REGISTED");
                    // The countdown keeps running while addDevice works. It is cancelled when the
                    // resulting what 100 arrives.
                    startCountDownTimer();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.what = 100;
                            msg.obj = mCamera;
                            // Success, a false result and an exception all post what 100, so the
                            // user always gets the retry and next buttons. An error other than
                            // 120017 (added already, as SelectEZTypeActivity does before this
                            // screen) is also shown as a failure.
                            try {
                                mEZOpenSDK.addDevice(mCamera.getCamera_sn(), mCamera.getVerify_code());
                                mEZHandler.sendMessage(msg);
                            } catch (BaseException e) {
                                //添加失败
                                if (e.getErrorCode() != 120017) {
                                    // The toast is posted through runOnUiThread because this code
                                    // runs on the add-device worker thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PromptUtil.showToastShortId(ConfWifiActivity.this, R.string.comon_tip);
                                        }
                                    });
                                }
                                mEZHandler.sendMessage(msg);
                            }
                        }
                    }).start();
                    break;
                // Any other code, including probe error codes not listed above, starts the
                // countdown again, which probes once it finishes.
                default:
                    startCountDownTimer();
                    break;
            }
        }
    };

    /**
     * Each call sets isPlaying again and starts a new thread. The encoded string is rebuilt every
     * round from the same SSID and password.
     */
    private void playSSIDVoice() {
        isPlaying = true;

        // Both tables hold 19 frequencies: this one lies between 4000 and 7800 Hz, and the next
        // between 15000 and 18600 Hz.
        final int[] freqs1 = {4000, 4200, 4600, 4800, 5000, 5200, 5400, 5600, 5800, 6000, 6200, 6400, 6600,
                6800, 7000, 7200, 7400, 7600, 7800,};
        final int[] freqs2 = {15000, 15200, 15400, 15600, 15800, 16000, 16200, 16400, 16600, 16800, 17000, 17200,
                17400, 17600, 17800, 18000, 18200, 18400, 18600,};

        mVoicePlayThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each round plays the low set, waits 3 s, plays the high set and waits 5 s, so
                // one round takes about 8 s plus playback time. An interrupted sleep ends the
                // thread, and the loop also ends when isPlaying turns false.
                while (isPlaying) {
                    LogUtil.d(TAG, "connectedSsid run：" + mCamera.getWifi_ssid());
                    String encodeWiFi = DataEncoder.encodeSSIDWiFi(mCamera.getWifi_ssid(), mWiFiPwd);
                    mPlayer.setFreqs(freqs1);
                    mPlayer.play(encodeWiFi, 1, 200);
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                    mPlayer.setFreqs(freqs2);
                    mPlayer.play(encodeWiFi, 1, 200);
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        });
        mVoicePlayThread.start();
    }

    /**
     * Reuses the existing timer if there is one. Calling cancel before start makes every call
     * reset the deadline to a full 60 s instead of leaving two countdowns running.
     */
    private void startCountDownTimer() {
        if (mConfWifiCountDownTimer == null) {
            mConfWifiCountDownTimer = new ConfWifiCountDownTimer(CONF_WIFI_TIME, CONF_WIFI_INTERVAL);
        }
        mConfWifiCountDownTimer.cancel();
        mConfWifiCountDownTimer.start();
    }

    /**
     * Nulls the field so the next startCountDownTimer builds a new timer rather than reusing this
     * one.
     */
    private void cancelCountDownTimer() {
        if (mConfWifiCountDownTimer != null) {
            mConfWifiCountDownTimer.cancel();
            mConfWifiCountDownTimer = null;
        }
    }

    class ConfWifiCountDownTimer extends CountDownTimer {
        public ConfWifiCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            long time = millisUntilFinished / 1000;
            LogUtil.d(TAG, time + "s");
        }

        @Override
        public void onFinish() {
            // Runs only when no status or probe result restarted the timer within 60 s. The single
            // probe it starts decides whether the Handler offers a retry or starts another 60 s
            // wait.
            probeDeviceInfo(mCamera.getCamera_sn());
        }
    }

    // 自动设置声音为最大
    private void autoSetAudioVolumn() {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // 获取系统最大音量
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // With flags 0, the music stream is set to its maximum without showing the system volume
        // panel.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
    }

    /**
     * These base-class hooks return false or null, and the event and network callbacks below have
     * empty bodies, so this screen adds no behaviour through them.
     */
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
    protected void onEventComming(EventData mData) {

    }

    @Override
    protected void onNetWorkDisConnect() {

    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType netType) {

    }
}
