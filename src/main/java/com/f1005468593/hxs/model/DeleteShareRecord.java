/*
 * Holder that pairs a contact_id and a box_id, both strings that stay null until their setters are
 * called.
 */
package com.f1005468593.hxs.model;

public class DeleteShareRecord {

    private String contact_id;
    private String box_id;

    public String getBox_id() {
        return box_id;
    }

    public void setBox_id(String box_id) {
        this.box_id = box_id;
    }

    public String getContact_id() {
        return contact_id;
    }

    public void setContact_id(String contact_id) {
        this.contact_id = contact_id;
    }
}
