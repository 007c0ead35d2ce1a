/*
 * Holder for a master string and a servant string, both null until set.
 */
package com.f1005468593.hxs.model;

public class RelationBean {
    private String master;
    private String servant;

    public String getMaster() {
        return master;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public String getServant() {
        return servant;
    }

    public void setServant(String servant) {
        this.servant = servant;
    }
}
