/*
 * Pairs a group list of GroupBean with a device list of MyDeviceBean. Nothing here links the two
 * lists, and both are null until set.
 */
package com.f1005468593.hxs.model.responseModel;

import java.util.List;

public class DeviceBean {

    private List<GroupBean> group;
    private List<MyDeviceBean> device;

    public List<GroupBean> getGroup() {
        return group;
    }

    public void setGroup(List<GroupBean> group) {
        this.group = group;
    }

    public List<MyDeviceBean> getDevice() {
        return device;
    }

    public void setDevice(List<MyDeviceBean> device) {
        this.device = device;
    }
}
