/*
 * Pairs a box_id with id_list, a list of id strings. The setter keeps the list reference it is
 * given, and the list is null until set.
 */
package com.f1005468593.hxs.model;

import java.util.List;

public class ScanfBean {

    private String box_id;
    private List<String> id_list;

    public String getBox_id() {
        return box_id;
    }

    public void setBox_id(String box_id) {
        this.box_id = box_id;
    }

    public List<String> getId_list() {
        return id_list;
    }

    public void setId_list(List<String> id_list) {
        this.id_list = id_list;
    }
}
