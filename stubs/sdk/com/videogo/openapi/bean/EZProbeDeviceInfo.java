// Stand-in for the Ezviz SDK's EZProbeDeviceInfo: returned for an online device that no account holds yet.
package com.videogo.openapi.bean;

public class EZProbeDeviceInfo {
}
