/*
 * Holds one SIM entry for payment listings with plain accessors and no logic. It follows the same
 * layout as PayDeviceBean, adding iccid and card_status and using sim_expire_status, start_time
 * and modify_expire_time instead of expire_status, datetime and expire_time. Unset Strings read
 * null and unset ints read 0.
 */
package com.f1005468593.hxs.model.responseModel;

public class PaySimBean {

    private String box_id;
    private String name4user;
    private String start_time;
    /**
     * start_time and modify_expire_time are plain Strings; no parsing or ordering check between
     * them happens here.
     */
    private String modify_expire_time;
    private String icon;
    private String iccid;
    private String devtype;
    private int status;
    /**
     * status, sim_expire_status and card_status are three independent ints; the setters never
     * update one from another.
     */
    private int sim_expire_status;
    private int leave_time;
    private int card_status;
    /**
     * Starts at 0, the same as Java's default for an int, so a fresh instance reads 0 until
     * setSelected changes it.
     */
    private int selected = 0;

    public String getModify_expire_time() {
        return modify_expire_time;
    }

    public void setModify_expire_time(String modify_expire_time) {
        this.modify_expire_time = modify_expire_time;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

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

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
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

    public int getSim_expire_status() {
        return sim_expire_status;
    }

    public void setSim_expire_status(int sim_expire_status) {
        this.sim_expire_status = sim_expire_status;
    }

    public int getLeave_time() {
        return leave_time;
    }

    public void setLeave_time(int leave_time) {
        this.leave_time = leave_time;
    }

    public int getCard_status() {
        return card_status;
    }

    public void setCard_status(int card_status) {
        this.card_status = card_status;
    }
}
