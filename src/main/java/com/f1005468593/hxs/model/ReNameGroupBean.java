/*
 * Plain holder of name, desctext and group_id strings. It has the same name and desctext as
 * AddGroupBean, but a group_id where AddGroupBean has parent.
 */
package com.f1005468593.hxs.model;

public class ReNameGroupBean {

    private String name;
    private String desctext;
    private String group_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesctext() {
        return desctext;
    }

    public void setDesctext(String desctext) {
        this.desctext = desctext;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }
}
