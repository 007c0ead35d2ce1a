/*
 * Holds four String values, name4user, icon, u147_id and iccid, with plain accessors and no logic;
 * each reads null until set.
 */
package com.f1005468593.hxs.model.responseModel;

public class U147Bean {

    private String name4user;
    private String icon;
    private String u147_id;
    private String iccid;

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

    public String getU147_id() {
        return u147_id;
    }

    public void setU147_id(String u147_id) {
        this.u147_id = u147_id;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }
}
