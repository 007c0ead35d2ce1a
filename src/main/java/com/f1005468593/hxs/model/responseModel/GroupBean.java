/*
 * Holds a group_id, a name and num. num is an int that reads 0 when never set, and nothing here
 * ties it to the size of any device list.
 */
package com.f1005468593.hxs.model.responseModel;

public class GroupBean {

    private String group_id;
    private String name;
    private int num;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
