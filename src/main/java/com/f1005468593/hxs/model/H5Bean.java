/*
 * Plain holder of ten string fields, each with a getter and a setter and no checks. Every field
 * starts as null, so reading a field that was never set gives null.
 */
package com.f1005468593.hxs.model;

public class H5Bean {

    private String agent;
    private String apphostname;
    private String brandid;
    /**
     * A free string; no locale format is checked.
     */
    private String language;
    private String userid;
    /**
     * Held as a plain string like the other fields, and nothing here checks it or expires it.
     */
    private String token;
    private String modularIder;
    /**
     * Uses the same field name, box_id, as AddDeviceBean, RenameDeviceBean and ScanfBean.
     */
    private String box_id;
    /**
     * A string here, unlike the int type field in DevInfo.
     */
    private String devtype;
    private String name;

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getApphostname() {
        return apphostname;
    }

    public void setApphostname(String apphostname) {
        this.apphostname = apphostname;
    }

    public String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getModularIder() {
        return modularIder;
    }

    public void setModularIder(String modularIder) {
        this.modularIder = modularIder;
    }

    public String getBox_id() {
        return box_id;
    }

    public void setBox_id(String box_id) {
        this.box_id = box_id;
    }

    public String getDevtype() {
        return devtype;
    }

    public void setDevtype(String devtype) {
        this.devtype = devtype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
