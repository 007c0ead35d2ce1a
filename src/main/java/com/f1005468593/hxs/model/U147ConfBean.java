/*
 * Holds u147_id, address, latitude, longitude and name4user strings, plus u147_modules as an array
 * of U147Detail. The setter and getter keep and return the same array reference, so changes made
 * through either side show in this bean. DetailBean carries the same location and name4user
 * fields, but uses a List named modules.
 */
package com.f1005468593.hxs.model;

import com.f1005468593.hxs.model.responseModel.U147Detail;

public class U147ConfBean {

    private String u147_id;
    private String address;
    private String latitude;
    private String longitude;
    private String name4user;
    private U147Detail[] u147_modules;

    public String getU147_id() {
        return u147_id;
    }

    public void setU147_id(String u147_id) {
        this.u147_id = u147_id;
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

    public String getName4user() {
        return name4user;
    }

    public void setName4user(String name4user) {
        this.name4user = name4user;
    }

    public U147Detail[] getU147_modules() {
        return u147_modules;
    }

    public void setU147_modules(U147Detail[] u147_modules) {
        this.u147_modules = u147_modules;
    }
}
