/*
 * Holds name4user, address, latitude and longitude strings plus a modules list of U147Detail. The
 * list is stored by reference and is null until set, and the coordinates are strings, so no range
 * is checked.
 */
package com.f1005468593.hxs.model.responseModel;

import java.util.List;

public class DetailBean {

    private String name4user;
    private String address;
    private String latitude;
    private String longitude;
    /**
     * A List here, where U147ConfBean keeps the same element type in an array.
     */
    private List<U147Detail> modules;

    public String getName4user() {
        return name4user;
    }

    public void setName4user(String name4user) {
        this.name4user = name4user;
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

    public List<U147Detail> getModules() {
        return modules;
    }

    public void setModules(List<U147Detail> modules) {
        this.modules = modules;
    }
}
