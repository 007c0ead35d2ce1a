// Stand-in for the Ezviz player (a renderer): asks the cloud stand-in about the camera and reports through the app's Handler.
package com.videogo.openapi;

import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.alibaba.fastjson.JSONObject;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.Calendar;

import static com.videogo.openapi.EZConstants.EZRealPlayConstants.*;

public class EZPlayer {

    private final EZOpenSDK mSDK;
    private final String mSerial;
    private String mVerifyCode;
    private Handler mHandler;
    private EZDeviceRecordFile mFile;
    /** Playback position (record time) at mResumedAt, or while paused. */
    private long mPosition;
    /** SystemClock.elapsedRealtime() when playback last resumed; -1 while paused. */
    private long mResumedAt = -1;

    EZPlayer(EZOpenSDK sdk, String serial) {
        mSDK = sdk;
        mSerial = serial;
    }

    public boolean setPlayVerifyCode(String verifyCode) {
        mVerifyCode = verifyCode;
        return true;
    }

    public boolean setHandler(Handler handler) {
        mHandler = handler;
        return true;
    }

    /**
     * The holder is ignored and nothing is ever drawn, unlike the Ezviz SDK, whose player renders
     * the video onto this surface.
     */
    public boolean setSurfaceHold(SurfaceHolder holder) {
        return true;
    }

    /** 0 when the camera can be played, else the error code. */
    private int check() {
        try {
            JSONObject camera = mSDK.camera(mSerial);
            if (!EZOpenSDK.online(camera)) {
                return 400901;
            }
            if (mVerifyCode == null || mVerifyCode.isEmpty()) {
                return 400035;
            }
            return camera.getString("verify_code").equals(mVerifyCode) ? 0 : 400036;
        } catch (BaseException e) {
            return e.getErrorCode();
        }
    }

    private void send(int what, Object obj) {
        if (mHandler != null) {
            mHandler.obtainMessage(what, obj).sendToTarget();
        }
    }

    public boolean startRealPlay() {
        int error = check();
        send(error == 0 ? MSG_REALPLAY_PLAY_SUCCESS : MSG_REALPLAY_PLAY_FAIL, error == 0 ? null : new ErrorInfo(error));
        return error == 0;
    }

    public boolean stopRealPlay() {
        return true;
    }

    /**
     * No audio plays in this stub; the Ezviz player turns on the stream's sound here.
     */
    public boolean openSound() {
        return true;
    }

    /**
     * Does nothing here, whereas the Ezviz player mutes the stream's sound.
     */
    public boolean closeSound() {
        return true;
    }

    public boolean startVoiceTalk() {
        send(MSG_REALPLAY_VOICETALK_SUCCESS, null);
        return true;
    }

    public boolean stopVoiceTalk() {
        send(MSG_REALPLAY_VOICETALK_STOP, null);
        return true;
    }

    public void setVoiceTalkStatus(boolean isPhone2Dev) {
    }

    public boolean startPlayback(EZDeviceRecordFile file) {
        int error = check();
        if (error != 0) {
            send(MSG_REMOTEPLAYBACK_PLAY_FAIL, new ErrorInfo(error));
            return false;
        }
        mFile = file;
        return seekPlayback(file.getStartTime());
    }

    /** Plays on from the given time; the end of the record reports MSG_REMOTEPLAYBACK_PLAY_FINISH. */
    public boolean seekPlayback(Calendar time) {
        if (mFile == null) {
            return false;
        }
        pausePlayback();
        mPosition = time.getTimeInMillis();
        mResumedAt = SystemClock.elapsedRealtime();
        send(MSG_REMOTEPLAYBACK_PLAY_SUCCUSS, null);
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MSG_REMOTEPLAYBACK_PLAY_FINISH, Math.max(0, mFile.getStopTime().getTimeInMillis() - mPosition));
        }
        return true;
    }

    public boolean pausePlayback() {
        if (mFile != null && mResumedAt >= 0) {
            mPosition = position();
            mResumedAt = -1;
        }
        if (mHandler != null) {
            mHandler.removeMessages(MSG_REMOTEPLAYBACK_PLAY_FINISH);
        }
        return true;
    }

    public boolean stopPlayback() {
        if (mFile != null) {
            pausePlayback();
            mFile = null;
            send(MSG_REMOTEPLAYBACK_STOP_SUCCESS, null);
        }
        return true;
    }

    public Calendar getOSDTime() {
        if (mFile == null) {
            return null;
        }
        Calendar osd = Calendar.getInstance();
        osd.setTimeInMillis(position());
        return osd;
    }

    private long position() {
        long position = mResumedAt < 0 ? mPosition : mPosition + SystemClock.elapsedRealtime() - mResumedAt;
        return Math.min(position, mFile.getStopTime().getTimeInMillis());
    }

    void release() {
        pausePlayback();
        mFile = null;
        mHandler = null;
    }
}
