/*
 * Holds a group_id and dev_list. dev_list starts empty and has no setter, so callers fill it by
 * adding to the list the getter returns.
 */
package com.f1005468593.hxs.model;

import java.util.ArrayList;
import java.util.List;

public class MoveDeviceBean {

    private String group_id;
    private List<String> dev_list = new ArrayList<>();

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public List<String> getDev_list() {
        return dev_list;
    }
}
