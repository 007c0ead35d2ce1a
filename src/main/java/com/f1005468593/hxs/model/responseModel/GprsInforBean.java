/*
 * Plain holder keyed by box_id, with iccid, icon, name4user, two time strings and a card_status
 * int. The times are strings, so no date format is checked here, and expire_time is never compared
 * with start_time. card_status reads 0 when never set.
 */
package com.f1005468593.hxs.model.responseModel;

public class GprsInforBean {

    private String box_id;
    private String iccid;
    private String icon;
    private String name4user;
    private String start_time;
    private String expire_time;
    /**
     * An int code whose values are not defined in this class.
     */
    private int card_status;

    public String getBox_id() {
        return box_id;
    }

    public void setBox_id(String box_id) {
        this.box_id = box_id;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName4user() {
        return name4user;
    }

    public void setName4user(String name4user) {
        this.name4user = name4user;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public int getCard_status() {
        return card_status;
    }

    public void setCard_status(int card_status) {
        this.card_status = card_status;
    }
}
