// Stand-in for the x1 camera P2P service and its cameras: a device is online when world.json (system property world.json) lists its id as the serial of a camera_hk whose state is not "offline".
package x1.Studio.Core;

import android.media.AudioManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OnlineService {

    private static final int FRAME_WIDTH = 320;
    private static final int FRAME_HEIGHT = 240;
    private static OnlineService sInstance;
    private static final List<String> DONE = Collections.synchronizedList(new ArrayList<>());

    private IVideoDataCallBack mCallBack;
    private int mCalls;

    public static synchronized OnlineService getInstance() {
        if (sInstance == null) {
            sInstance = new OnlineService();
        }
        return sInstance;
    }

    /** What the cameras did, as "<devId> <what>", for the host and tests; each is also printed. */
    public static List<String> done() {
        return DONE;
    }

    private static void did(String devId, String what) {
        DONE.add(devId + " " + what);
        System.out.println("[camera] " + devId + " " + what);
    }

    public void setCallBackData(IVideoDataCallBack callBack) {
        mCallBack = callBack;
    }

    public void regionVideoDataServer() {
    }

    public void regionAudioDataServer() {
    }

    public void regionSdDataServer() {
    }

    public void login(String user, String password, String server) {
        mCallBack.OnCallbackFunForComData(0, 0, 0, "");
    }

    public void doRegWanService() {
        mCallBack.OnCallbackFunForRegionMonServer(1);
    }

    public void getState(String devId) {
        String attach = "devid=" + devId + "&status=" + (online(devId) ? 1 : 0);
        mCallBack.OnCallbackFunForComData(119, 0, attach.length(), attach);
    }

    private static boolean online(String devId) {
        try {
            byte[] world = Files.readAllBytes(Paths.get(System.getProperty("world.json", "stubs/server/world.json")));
            JSONArray cameras = JSON.parseObject(new String(world, StandardCharsets.UTF_8)).getJSONArray("cameras");
            for (int i = 0; i < cameras.size(); i++) {
                JSONObject camera = cameras.getJSONObject(i);
                if ("camera_hk".equals(camera.getString("devtype")) && camera.getString("serial").equals(devId)) {
                    return !"offline".equals(camera.getString("state"));
                }
            }
            return false;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Connects to the camera, which then sends one plain grey RGB565 frame from the service's own thread. */
    public String callWanVideo(String devId, String videoType, int channel, int x) {
        if (!online(devId)) {
            mCallBack.OnCallbackFunForComData(105, 0, 0, "");
            return "";
        }
        final String callId = "video" + (++mCalls);
        final IVideoDataCallBack callBack = mCallBack;
        callBack.OnCallbackFunForComData(105, 2, 0, "");
        callBack.OnCallbackFunForComData(106, 1, 0, "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                ByteBuffer frame = ByteBuffer.allocate(FRAME_WIDTH * FRAME_HEIGHT * 2).order(ByteOrder.nativeOrder());
                while (frame.hasRemaining()) {
                    frame.putShort((short) 0x8410);
                }
                frame.rewind();
                callBack.OnCallbackFunForDataServer(callId, frame, FRAME_WIDTH, FRAME_HEIGHT, frame.capacity(), 0);
                did(devId, "video sent");
            }
        }, "x1-video").start();
        return callId;
    }

    public void closeWanVideo(String devId, String callId) {
    }

    public void closeLanVideo(String callId) {
    }

    public String callWanAudioListen(String devId, AudioManager audioManager, String audioType) {
        if (!online(devId)) {
            return "";
        }
        did(devId, "sound on");
        return "listen" + (++mCalls);
    }

    public String callLanAudioListen(String hkid, AudioManager audioManager, String audioType) {
        return "";
    }

    public void closeWanAudio(String devId, String id) {
        did(devId, "sound off");
    }

    public void closeLanAudio(String id) {
    }

    public String callWanAudioSay(String devId, String audioType) {
        if (!online(devId)) {
            return "";
        }
        did(devId, "talk on");
        return "say" + (++mCalls);
    }

    public String callLanAudioSay(String hkid, String audioType) {
        return "";
    }

    public void closeWanAudioSay(String devId, String id) {
        did(devId, "talk off");
    }

    public void closeLanAudioSay(String id) {
    }

    /** direction 1 left, 2 right, 3 up, 4 down, 0 stop */
    public void setWanPTZ(String devId, int direction, int x) {
        did(devId, direction == 0 ? "stops" : "moves " + new String[]{"left", "right", "up", "down"}[direction - 1]);
    }

    public void setLanPTZ(String hkid, int direction, int x) {
    }

    public void quitSysm() {
        mCallBack = null;
    }
}
