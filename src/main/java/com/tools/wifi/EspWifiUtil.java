/*
 * Reads the SSID and BSSID of the Wi-Fi network the device is connected to. Both getters go
 * through one helper that first asks ConnectivityManager whether Wi-Fi is connected and only then
 * reads WifiManager's connection info, so they return null when there is no connection.
 */
package com.tools.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 当前连接的WiFi的信息，供一键配网使用
 */
public class EspWifiUtil {
    private final Context mContext;

    public EspWifiUtil(Context context) {
        mContext = context;
    }

    /**
     * 已连接WiFi的SSID（不带引号），未连接WiFi时为null
     */
    public String getWifiConnectedSsid() {
        WifiInfo info = getConnectionInfo();
        if (info == null) {
            return null;
        }
        String ssid = info.getSSID();
        // The platform wraps a readable SSID in quotes. The length check keeps a lone quote
        // character from reaching substring(1, 0), which would throw.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * 已连接WiFi的BSSID，未连接WiFi时为null
     */
    public String getWifiConnectedBssid() {
        WifiInfo info = getConnectionInfo();
        return info == null ? null : info.getBSSID();
    }

    /**
     * 配网发送的SSID：与getWifiConnectedSsid取到的相同
     */
    public String getWifiConnectedSsidAscii(String ssid) {
        return ssid;
    }

    private WifiInfo getConnectionInfo() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi == null || !wifi.isConnected()) {
            return null;
        }
        // WIFI_SERVICE is taken from the application Context, not from the Context passed in.
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo();
    }
}
