// Stand-in for the Ezviz SDK's EZOpenSDKListener.
package com.videogo.openapi;

public class EZOpenSDKListener {

    public static abstract class EZStartConfigWifiCallback {
        public abstract void onStartConfigWifiCallback(EZConstants.EZWifiConfigStatus status);
    }
}
