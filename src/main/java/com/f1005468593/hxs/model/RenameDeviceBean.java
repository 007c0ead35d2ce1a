/*
 * Plain holder of six strings that match AddDeviceBean's string fields without protocol and model,
 * with no int counts and no Parcelable support. The coordinates are strings, so no range is
 * checked, and every field is null until set.
 */
package com.f1005468593.hxs.model;

public class RenameDeviceBean {

    private String box_id;
    private String name;
    private String address;
    private String latitude;
    private String longitude;
    /**
     * Here device_id comes last, but the order of fields has no effect, since nothing is written
     * to a parcel.
     */
    private String device_id;

    public String getBox_id() {
        return box_id;
    }

    public void setBox_id(String box_id) {
        this.box_id = box_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
