// Stand-in for ESPTouch's IEsptouchResult.
package com.espressif.iot.esptouch;

public interface IEsptouchResult {

    boolean isSuc();

    boolean isCancelled();
}
