/*
 * Device data for the tree list. It extends BaseModelBean so it can sit in the same child lists as
 * the group beans, and FristGroup, SecondGroup and Device test for this class to pick the layout
 * and text. It holds device_id, image_url, name4user and two integer statuses.
 */
package com.f1005468593.hxs.model;

import com.f1005468593.hxs.Tree.model.BaseModelBean;

public class ThreedGroupBean extends BaseModelBean {

    /**
     * Shown as the row text by Device and by SecondGroup's device branch.
     */
    private String device_id;
    private String image_url;
    private String name4user;
    /**
     * status and sencondstatus are plain ints defaulting to 0, and their setters accept any value.
     */
    private int status;
    private int sencondstatus;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getName4user() {
        return name4user;
    }

    public void setName4user(String name4user) {
        this.name4user = name4user;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSencondstatus() {
        return sencondstatus;
    }

    public void setSencondstatus(int sencondstatus) {
        this.sencondstatus = sencondstatus;
    }
}
