// Stand-in for the Ezviz SDK's EZDeviceRecordFile: one recording on a device's card.
package com.videogo.openapi.bean;

import java.util.Calendar;

public class EZDeviceRecordFile {

    private final Calendar mStartTime;
    private final Calendar mStopTime;

    public EZDeviceRecordFile(Calendar startTime, Calendar stopTime) {
        mStartTime = startTime;
        mStopTime = stopTime;
    }

    public Calendar getStartTime() {
        return mStartTime;
    }

    public Calendar getStopTime() {
        return mStopTime;
    }
}
