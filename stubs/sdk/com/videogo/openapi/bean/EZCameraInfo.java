// Stand-in for the Ezviz SDK's EZCameraInfo: one channel of a device.
package com.videogo.openapi.bean;

import com.videogo.openapi.EZConstants;

public class EZCameraInfo {

    private final String mDeviceSerial;
    private final int mCameraNo;
    private final String mCameraName;
    private int mVideoLevel;

    public EZCameraInfo(String deviceSerial, int cameraNo, String cameraName, int videoLevel) {
        mDeviceSerial = deviceSerial;
        mCameraNo = cameraNo;
        mCameraName = cameraName;
        mVideoLevel = videoLevel;
    }

    public String getDeviceSerial() {
        return mDeviceSerial;
    }

    public int getCameraNo() {
        return mCameraNo;
    }

    public String getCameraName() {
        return mCameraName;
    }

    public EZConstants.EZVideoLevel getVideoLevel() {
        return EZConstants.EZVideoLevel.values()[mVideoLevel];
    }

    public void setVideoLevel(int videoLevel) {
        mVideoLevel = videoLevel;
    }
}
