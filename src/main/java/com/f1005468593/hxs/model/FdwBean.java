/*
 * Password-reset holder with six strings: token, acc_type, account, new_value, code and r_type.
 * Each has a plain getter and setter and starts null. Its fields match ResetBean's one for one.
 */
package com.f1005468593.hxs.model;

/**
 * 密码重置
 */
public class FdwBean {
    /**
     * No setter checks its value, so empty or null strings are stored as given.
     */
    private String token;
    private String acc_type;
    private String account;
    private String new_value;
    private String code;
    private String r_type;

    public String getR_type() {
        return r_type;
    }

    public void setR_type(String r_type) {
        this.r_type = r_type;
    }

    public String getAcc_type() {
        return acc_type;
    }

    public void setAcc_type(String acc_type) {
        this.acc_type = acc_type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNew_value() {
        return new_value;
    }

    public void setNew_value(String new_value) {
        this.new_value = new_value;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
