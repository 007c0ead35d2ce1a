/*
 * Wraps a list of FristGroupBean with a code and msg, so one object carries both a status and the
 * groups; data stays null until set.
 */
package com.f1005468593.hxs.model;

import java.util.List;

public class GroupData {

    private int code;
    private String msg;
    private List<FristGroupBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<FristGroupBean> getData() {
        return data;
    }

    public void setData(List<FristGroupBean> data) {
        this.data = data;
    }
}
