/*
 * Group data that FristGroupBean lists in its data field; as a BaseModelBean it can back a tree
 * row. It has the same count, online, groupid and groupName fields, but one child list of
 * ThreedGroupBean instead of two lists.
 */
package com.f1005468593.hxs.model;

import com.f1005468593.hxs.Tree.model.BaseModelBean;
import java.util.List;

public class SencondGroupBean extends BaseModelBean {

    private int count;
    /**
     * online and count are separate ints, and nothing here keeps online at or below count.
     */
    private int online;
    private String groupid;
    private String groupName;
    private List<ThreedGroupBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<ThreedGroupBean> getData() {
        return data;
    }

    public void setData(List<ThreedGroupBean> data) {
        this.data = data;
    }
}
