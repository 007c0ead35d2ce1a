// Stand-in for the x1 camera P2P SDK's callback interface.
package x1.Studio.Core;

import java.nio.ByteBuffer;

public interface IVideoDataCallBack {

    void OnCallbackFunForRegionMonServer(int flag);

    void OnCallbackFunForGetItem(byte[] data, int length);

    void OnCallbackFunForUnDecodeDataServer(String callId, byte[] data, int param1, int param2, int param3, int param4, int num);

    void OnCallbackFunForComData(int type, int result, int attachValueBufSize, String attachValueBuf);

    void OnCallbackFunForIPRateData(String data);

    void OnCallbackFunForLanDate(String devId, String devType, int param1, int param2, int param3, String info);

    void OnCallbackFunForDataServer(String callId, ByteBuffer data, int frameWidth, int frameHeight, int size, int time);
}
