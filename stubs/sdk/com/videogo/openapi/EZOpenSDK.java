// Stand-in for the Ezviz SDK and its cloud: answers from the camera_ys "cameras" of world.json (system property world.json, default stubs/server/world.json).
package com.videogo.openapi;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAlarmInfo;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZProbeDeviceInfo;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keys read from a camera_ys entry of "cameras": serial, verify_code, type (0 camera, else a recorder with channels [{no, name}]),
 * model, name, state ("offline" when offline), owner (present when an account holds it), and, added for this stand-in:
 * defence (0/1), ptz, talk, zoom, version, level (0-3, in the channel for a recorder), alarms [{minutes_ago, type, pic}]
 * (counted from the first read of the file), records [{start, stop}] ("HH:mm:ss", recorded every day).
 */
public class EZOpenSDK {

    private static EZOpenSDK sInstance;
    private static final List<String> DONE = Collections.synchronizedList(new ArrayList<>());

    private JSONArray mCameras;
    private long mLoadedAt;
    private String mAccessToken;

    public static synchronized EZOpenSDK getInstance() {
        if (sInstance == null) {
            sInstance = new EZOpenSDK();
        }
        return sInstance;
    }

    /** What the cameras did, as "<serial> <what>", for the host and tests; each is also printed. */
    public static List<String> done() {
        return DONE;
    }

    private static void did(String serial, String what) {
        DONE.add(serial + " " + what);
        System.out.println("[camera] " + serial + " " + what);
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    /** The device with this serial, or null when none exists. */
    synchronized JSONObject find(String serial) {
        if (mCameras == null) {
            try {
                byte[] world = Files.readAllBytes(Paths.get(System.getProperty("world.json", "stubs/server/world.json")));
                mCameras = JSON.parseObject(new String(world, StandardCharsets.UTF_8)).getJSONArray("cameras");
                mLoadedAt = System.currentTimeMillis();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        for (int i = 0; i < mCameras.size(); i++) {
            JSONObject camera = mCameras.getJSONObject(i);
            if ("camera_ys".equals(camera.getString("devtype")) && camera.getString("serial").equals(serial)) {
                return camera;
            }
        }
        return null;
    }

    /** A call to the cloud: it needs an access token and a device that exists. */
    JSONObject camera(String serial) throws BaseException {
        if (mAccessToken == null || mAccessToken.isEmpty()) {
            throw new BaseException("access token invalid", 110002);
        }
        JSONObject camera = find(serial);
        if (camera == null) {
            throw new BaseException("device does not exist", 120002);
        }
        return camera;
    }

    static boolean online(JSONObject camera) {
        return !"offline".equals(camera.getString("state"));
    }

    /** Whether an account holds the device: one of the backend, or this app through addDevice. */
    private static boolean added(JSONObject camera) {
        return camera.containsKey("owner") || camera.getBooleanValue("added");
    }

    public EZProbeDeviceInfo probeDeviceInfo(String serial) throws BaseException {
        JSONObject camera = camera(serial);
        if (added(camera)) {
            throw new BaseException("device added", online(camera) ? 120020 : 120029);
        }
        if (!online(camera)) {
            throw new BaseException("device offline and not added", 120023);
        }
        return new EZProbeDeviceInfo();
    }

    public synchronized boolean addDevice(String serial, String verifyCode) throws BaseException {
        JSONObject camera = camera(serial);
        if (added(camera)) {
            throw new BaseException("device added", 120017);
        }
        if (!online(camera)) {
            throw new BaseException("device offline", 400901);
        }
        if (!camera.getString("verify_code").equals(verifyCode)) {
            throw new BaseException("verify code wrong", 120010);
        }
        camera.put("added", true);
        return true;
    }

    public EZDeviceInfo getDeviceInfo(String serial) throws BaseException {
        JSONObject camera = camera(serial);
        List<EZCameraInfo> cameras = new ArrayList<>();
        if (camera.getIntValue("type") == 0) {
            cameras.add(new EZCameraInfo(serial, 1, camera.getString("name"), camera.getIntValue("level")));
        } else {
            JSONArray channels = camera.getJSONArray("channels");
            for (int i = 0; i < channels.size(); i++) {
                JSONObject channel = channels.getJSONObject(i);
                cameras.add(new EZCameraInfo(serial, channel.getIntValue("no"), channel.getString("name"), channel.getIntValue("level")));
            }
        }
        return new EZDeviceInfo(serial, camera.getString("name"), camera.getString("model"), camera.getString("version"),
                online(camera) ? 1 : 2, camera.getIntValue("defence"), camera.getBooleanValue("ptz"),
                camera.getBooleanValue("talk"), camera.getBooleanValue("zoom"), cameras);
    }

    /**
     * The device joins the Wi-Fi and the platform at once when the password is the Wi-Fi's (system property wifi.password,
     * when set); with another password, or a serial that exists nowhere, it never answers.
     */
    public void startConfigWifi(Context context, String serial, String ssid, String password,
                                EZOpenSDKListener.EZStartConfigWifiCallback callback) {
        JSONObject camera = find(serial);
        if (camera == null || !password.equals(System.getProperty("wifi.password", password))) {
            return;
        }
        callback.onStartConfigWifiCallback(EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTING);
        callback.onStartConfigWifiCallback(EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTED);
        if (!online(camera)) {
            camera.put("state", "normal");
        }
        callback.onStartConfigWifiCallback(EZConstants.EZWifiConfigStatus.DEVICE_PLATFORM_REGISTED);
    }

    /** Stops a run of startConfigWifi; here a run has ended before startConfigWifi returns. */
    public void stopConfigWiFi() {
    }

    public EZPlayer createPlayer(String serial, int cameraNo) {
        return new EZPlayer(this, serial);
    }

    public void releasePlayer(EZPlayer player) {
        player.release();
    }

    public boolean controlPTZ(String serial, int cameraNo, EZConstants.EZPTZCommand command, EZConstants.EZPTZAction action,
                              int speed) throws BaseException {
        JSONObject camera = camera(serial);
        if (!online(camera)) {
            throw new BaseException("device offline", 400901);
        }
        String name = command.name().substring("EZPTZCommand".length()).toLowerCase(Locale.US);
        boolean zoom = name.startsWith("zoom");
        if (!camera.getBooleanValue(zoom ? "zoom" : "ptz")) {
            return false;
        }
        did(serial, (action == EZConstants.EZPTZAction.EZPTZActionSTART ? "starts " : "stops ") + name);
        return true;
    }

    public synchronized boolean setVideoLevel(String serial, int cameraNo, int level) throws BaseException {
        JSONObject camera = camera(serial);
        if (camera.getIntValue("type") == 0) {
            camera.put("level", level);
            return true;
        }
        JSONArray channels = camera.getJSONArray("channels");
        for (int i = 0; i < channels.size(); i++) {
            if (channels.getJSONObject(i).getIntValue("no") == cameraNo) {
                channels.getJSONObject(i).put("level", level);
                return true;
            }
        }
        throw new BaseException("channel does not exist", 120002);
    }

    public synchronized boolean setDefence(String serial, EZConstants.EZDefenceStatus status) throws BaseException {
        JSONObject camera = camera(serial);
        if (!online(camera)) {
            throw new BaseException("device offline", 400901);
        }
        camera.put("defence", status == EZConstants.EZDefenceStatus.EZDefence_IPC_OPEN ? 1 : 0);
        return true;
    }

    /** Alarms between begin and end, newest first, page pageIndex (from 0) of pageSize. */
    public List<EZAlarmInfo> getAlarmList(String serial, int pageIndex, int pageSize, Calendar begin, Calendar end) throws BaseException {
        JSONArray alarms = camera(serial).getJSONArray("alarms");
        List<EZAlarmInfo> result = new ArrayList<>();
        if (alarms == null) {
            return result;
        }
        List<JSONObject> sorted = alarms.toJavaList(JSONObject.class);
        Collections.sort(sorted, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(a.getLongValue("minutes_ago"), b.getLongValue("minutes_ago"));
            }
        });
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        for (JSONObject alarm : sorted) {
            long time = mLoadedAt - alarm.getLongValue("minutes_ago") * 60000;
            if (time >= begin.getTimeInMillis() && time <= end.getTimeInMillis()) {
                result.add(new EZAlarmInfo(picture(alarm.getString("pic")), format.format(new Date(time)), alarm.getIntValue("type")));
            }
        }
        int from = Math.min(pageIndex * pageSize, result.size());
        return new ArrayList<>(result.subList(from, Math.min(from + pageSize, result.size())));
    }

    /** The cloud's pictures lie on the backend: api.base, when set, gives their scheme, host and port, as for the app's requests. */
    private static String picture(String url) {
        String base = System.getProperty("api.base");
        return base == null ? url : base + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }

    /** The card's recordings between start and end that have already been made. */
    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String serial, int cameraNo, Calendar start, Calendar end) throws BaseException {
        JSONObject camera = camera(serial);
        if (!online(camera)) {
            throw new BaseException("device offline", 400901);
        }
        List<EZDeviceRecordFile> files = new ArrayList<>();
        JSONArray records = camera.getJSONArray("records");
        if (records == null) {
            return files;
        }
        Calendar day = at(start, "00:00:00");
        while (!day.after(end)) {
            for (int i = 0; i < records.size(); i++) {
                Calendar from = at(day, records.getJSONObject(i).getString("start"));
                Calendar to = at(day, records.getJSONObject(i).getString("stop"));
                if (!from.before(start) && !to.after(end) && to.getTimeInMillis() <= System.currentTimeMillis()) {
                    files.add(new EZDeviceRecordFile(from, to));
                }
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return files;
    }

    private static Calendar at(Calendar day, String time) {
        String[] hms = time.split(":");
        Calendar calendar = (Calendar) day.clone();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hms[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(hms[1]));
        calendar.set(Calendar.SECOND, Integer.parseInt(hms[2]));
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** Pictures of the cloud are AES (ECB, PKCS5) encrypted, the verify code padded to 16 bytes being the key; null when it does not fit. */
    public byte[] decryptData(byte[] data, String verifyCode) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(verifyCode.getBytes(StandardCharsets.UTF_8), 16), "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
}
