// Stand-in for the Ezviz SDK's EZAlarmInfo.
package com.videogo.openapi.bean;

public class EZAlarmInfo {

    private final String mAlarmPicUrl;
    private final String mAlarmStartTime;
    private final int mAlarmType;

    public EZAlarmInfo(String alarmPicUrl, String alarmStartTime, int alarmType) {
        mAlarmPicUrl = alarmPicUrl;
        mAlarmStartTime = alarmStartTime;
        mAlarmType = alarmType;
    }

    public String getAlarmPicUrl() {
        return mAlarmPicUrl;
    }

    /** yyyy-MM-dd HH:mm:ss */
    public String getAlarmStartTime() {
        return mAlarmStartTime;
    }

    public int getAlarmType() {
        return mAlarmType;
    }
}
