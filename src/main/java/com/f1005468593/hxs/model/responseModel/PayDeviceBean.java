/*
 * Holds one device entry for payment listings with plain accessors and no logic. Alongside its
 * String and int fields it carries selected, which, unlike the others, is given an explicit
 * starting value.
 */
package com.f1005468593.hxs.model.responseModel;

public class PayDeviceBean {

    private String box_id;
    private String name4user;
    /**
     * expire_time and datetime are plain Strings; nothing here parses or compares them.
     */
    private String expire_time;
    private String icon;
    private String datetime;
    private String devtype;
    private int status;
    /**
     * status and expire_status are independent ints; setting one leaves the other unchanged.
     */
    private int expire_status;
    private int leave_time;
    /**
     * Starts at 0, the same value Java gives an unset int, so a new instance always reads 0 here
     * until setSelected is called.
     */
    private int selected = 0;

    public String getBox_id() {
        return box_id;
    }

    public void setBox_id(String box_id) {
        this.box_id = box_id;
    }

    public String getName4user() {
        return name4user;
    }

    public void setName4user(String name4user) {
        this.name4user = name4user;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getDevtype() {
        return devtype;
    }

    public void setDevtype(String devtype) {
        this.devtype = devtype;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getExpire_status() {
        return expire_status;
    }

    public void setExpire_status(int expire_status) {
        this.expire_status = expire_status;
    }

    public int getLeave_time() {
        return leave_time;
    }

    public void setLeave_time(int leave_time) {
        this.leave_time = leave_time;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
