// Stand-in for ESPTouch Wi-Fi set-up and the box that listens for it: the box hears the Wi-Fi name and password and joins when the password is the Wi-Fi's (system property wifi.password, when set); an interrupted task reports cancelled.
package com.espressif.iot.esptouch;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class EsptouchTask implements IEsptouchTask {

    private IEsptouchListener mListener;
    private final String mPassword;

    public EsptouchTask(String apSsid, String apBssid, String apPassword, Context context) {
        mPassword = apPassword;
    }

    @Override
    public void setEsptouchListener(IEsptouchListener listener) {
        mListener = listener;
    }

    @Override
    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
        final boolean cancelled = Thread.currentThread().isInterrupted();
        final boolean joined = !cancelled && mPassword.equals(System.getProperty("wifi.password", mPassword));
        IEsptouchResult result = new IEsptouchResult() {
            @Override
            public boolean isSuc() {
                return joined;
            }

            @Override
            public boolean isCancelled() {
                return cancelled;
            }
        };
        if (joined && mListener != null) {
            mListener.onEsptouchResultAdded(result);
        }
        List<IEsptouchResult> results = new ArrayList<>();
        results.add(result);
        return results;
    }
}
