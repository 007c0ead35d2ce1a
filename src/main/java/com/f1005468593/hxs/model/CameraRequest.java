/*
 * Serializable holder for camera binding request fields. It has strings for address, aliasname,
 * device_id, model, wifi_ssid, devtype, box_id, verify_code and camera_sn, ints for camera_type
 * and plarform, and doubles for the coordinates. Getters and setters only store and return values,
 * with no checks. Unset strings stay null and numbers stay 0.
 */
package com.f1005468593.hxs.model;

import java.io.Serializable;

/**
 * 摄像机绑定实体
 */
public class CameraRequest implements Serializable {
    private String address;
    private String aliasname;
    private String device_id;
    /**
     * Integer code with no range check, defaulting to 0.
     */
    private int camera_type;
    /**
     * Latitude and longitude are doubles defaulting to 0.0, so an unset position reads the same as
     * a position of 0, 0.
     */
    private double latitude;
    private double longitude;
    private String model;
    private String wifi_ssid;
    private String devtype;
    private String box_id;
    /**
     * Spelled plarform, and the getter and setter keep the same spelling, getPlarform and
     * setPlarform.
     */
    private int plarform;
    /**
     * verify_code and camera_sn are kept exactly as given, with no trimming or format check.
     */
    private String verify_code;
    private String camera_sn;

    public String getCamera_sn() {
        return camera_sn;
    }

    public void setCamera_sn(String camera_sn) {
        this.camera_sn = camera_sn;
    }

    public String getVerify_code() {
        return verify_code;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public int getPlarform() {
        return plarform;
    }

    public void setPlarform(int plarform) {
        this.plarform = plarform;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getAliasname() {
        return aliasname;
    }

    public void setAliasname(String aliasname) {
        this.aliasname = aliasname;
    }

    public String getWifi_ssid() {
        return wifi_ssid;
    }

    public void setWifi_ssid(String wifi_ssid) {
        this.wifi_ssid = wifi_ssid;
    }

    public String getDevtype() {
        return devtype;
    }

    public void setDevtype(String devtype) {
        this.devtype = devtype;
    }

    public String getBox_id() {
        return box_id;
    }

    public void setBox_id(String box_id) {
        this.box_id = box_id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public int getCamera_type() {
        return camera_type;
    }

    public void setCamera_type(int camera_type) {
        this.camera_type = camera_type;
    }
}
