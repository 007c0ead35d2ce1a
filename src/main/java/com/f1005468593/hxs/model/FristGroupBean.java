package com.f1005468593.hxs.model;

import com.f1005468593.hxs.Tree.model.BaseModelBean;
import java.util.List;

/**
 * Top-level group data, and a BaseModelBean, so it can back a tree row. It holds counts, an id, a
 * name and two child lists: data holds SencondGroupBean entries and data1 holds ThreedGroupBean
 * entries directly, so one bean can carry both kinds side by side.
 */
public class FristGroupBean extends BaseModelBean {

    private int count;
    private int online;
    private String groupid;
    private String groupName;
    private List<SencondGroupBean> data;
    /**
     * Both child lists are null until set, and nothing here fills them.
     */
    private List<ThreedGroupBean> data1;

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

    public List<SencondGroupBean> getData() {
        return data;
    }

    public void setData(List<SencondGroupBean> data) {
        this.data = data;
    }

    public List<ThreedGroupBean> getData1() {
        return data1;
    }

    public void setData1(List<ThreedGroupBean> data1) {
        this.data1 = data1;
    }
}
