/*
 * Holds one message record as a flat set of String, int and boolean fields with plain accessors
 * and no logic. Many field names match those in MyDeviceBean, yet the two types are unrelated:
 * neither extends nor converts to the other, so a value copied between them goes field by field.
 * Getters return fields as stored, so unset Strings read null, ints 0 and booleans false.
 */
package com.f1005468593.hxs.model.responseModel;

public class MsgBean {

    private String icon;
    private int boxstatus;
    /**
     * haswarning and warning are separate int fields with separate accessors; setting one leaves
     * the other unchanged.
     */
    private int haswarning;
    private String name;
    private String url;
    private int vaild;
    private String box_id;
    private int warning;
    private int event_id;
    private boolean show_expire_date;
    private String content_suffix;
    /**
     * create_time and expire_date are kept as plain Strings; no parsing happens here, so their
     * format is whatever was stored.
     */
    private String create_time;
    private String expire_date;
    private int status;
    private String devtype;
    private boolean disable;
    /**
     * Its getter is is_expire(), the same name MyDeviceBean uses, not the is-plus-field form used
     * by isDisable and isShow_expire_date.
     */
    private boolean is_expire;

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public boolean is_expire() {
        return is_expire;
    }

    public void setIs_expire(boolean is_expire) {
        this.is_expire = is_expire;
    }

    public int getEvent_id() {
        return event_id;
    }

    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }

    public String getBox_id() {
        return box_id;
    }

    public void setBox_id(String box_id) {
        this.box_id = box_id;
    }

    public int getHaswarning() {
        return haswarning;
    }

    public void setHaswarning(int haswarning) {
        this.haswarning = haswarning;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVaild() {
        return vaild;
    }

    public void setVaild(int vaild) {
        this.vaild = vaild;
    }

    public String getDevtype() {
        return devtype;
    }

    public void setDevtype(String devtype) {
        this.devtype = devtype;
    }

    public String getContent_suffix() {
        return content_suffix;
    }

    public void setContent_suffix(String content_suffix) {
        this.content_suffix = content_suffix;
    }

    public int getBoxstatus() {
        return boxstatus;
    }

    public void setBoxstatus(int boxstatus) {
        this.boxstatus = boxstatus;
    }

    public boolean isShow_expire_date() {
        return show_expire_date;
    }

    public void setShow_expire_date(boolean show_expire_date) {
        this.show_expire_date = show_expire_date;
    }

    public int getWarning() {
        return warning;
    }

    public void setWarning(int warning) {
        this.warning = warning;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
