/*
 * Plain holder for a group to add: name, desctext and parent, all strings that start as null and
 * take any value, with no checks.
 */
package com.f1005468593.hxs.model;

public class AddGroupBean {

    private String name;
    private String desctext;
    private String parent;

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

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }
}
