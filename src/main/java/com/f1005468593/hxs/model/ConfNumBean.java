/*
 * Holder that pairs an integer num with a box_id string. num defaults to 0 and box_id to null.
 */
package com.f1005468593.hxs.model;

public class ConfNumBean {

    private int num;
    private String box_id;

    public String getBox_id() {
        return box_id;
    }

    public void setBox_id(String box_id) {
        this.box_id = box_id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
