/*
 * Holds a name and devarray, a list of MyDeviceBean that is stored by reference and is null until
 * set.
 */
package com.f1005468593.hxs.model.responseModel;

import java.util.List;

public class MoveToGpBean {

    private String name;
    private List<MyDeviceBean> devarray;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MyDeviceBean> getDevarray() {
        return devarray;
    }

    public void setDevarray(List<MyDeviceBean> devarray) {
        this.devarray = devarray;
    }
}
