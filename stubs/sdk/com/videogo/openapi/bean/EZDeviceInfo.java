// Stand-in for the Ezviz SDK's EZDeviceInfo.
package com.videogo.openapi.bean;

import com.videogo.openapi.EZConstants;

import java.util.List;

public class EZDeviceInfo {

    private final String mDeviceSerial;
    private final String mDeviceName;
    private final String mDeviceType;
    private final String mDeviceVersion;
    private final int mStatus;
    private int mDefence;
    private final boolean mSupportPTZ;
    private final boolean mSupportTalk;
    private final boolean mSupportZoom;
    private final List<EZCameraInfo> mCameraInfoList;

    public EZDeviceInfo(String deviceSerial, String deviceName, String deviceType, String deviceVersion, int status, int defence,
                        boolean supportPTZ, boolean supportTalk, boolean supportZoom, List<EZCameraInfo> cameraInfoList) {
        mDeviceSerial = deviceSerial;
        mDeviceName = deviceName;
        mDeviceType = deviceType;
        mDeviceVersion = deviceVersion;
        mStatus = status;
        mDefence = defence;
        mSupportPTZ = supportPTZ;
        mSupportTalk = supportTalk;
        mSupportZoom = supportZoom;
        mCameraInfoList = cameraInfoList;
    }

    public String getDeviceSerial() {
        return mDeviceSerial;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public String getDeviceVersion() {
        return mDeviceVersion;
    }

    /** 1 online, 2 offline */
    public int getStatus() {
        return mStatus;
    }

    public int getDefence() {
        return mDefence;
    }

    public void setDefence(int defence) {
        mDefence = defence;
    }

    public boolean isSupportPTZ() {
        return mSupportPTZ;
    }

    /**
     * Only full duplex or no support can come out here, picked by one boolean, while the SDK's own
     * class can also report half-duplex talk.
     */
    public EZConstants.EZTalkbackCapability isSupportTalk() {
        return mSupportTalk ? EZConstants.EZTalkbackCapability.EZTalkbackFullDuplex : EZConstants.EZTalkbackCapability.EZTalkbackNoSupport;
    }

    public boolean isSupportZoom() {
        return mSupportZoom;
    }

    public int getCameraNum() {
        return mCameraInfoList.size();
    }

    public List<EZCameraInfo> getCameraInfoList() {
        return mCameraInfoList;
    }
}
