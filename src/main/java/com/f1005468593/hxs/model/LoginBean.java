/*
 * Plain holder for an account and pw, both strings that are null until set, with no checks.
 */
package com.f1005468593.hxs.model;

public class LoginBean {

    private String account;
    private String pw;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPw() {
        return pw;
    }

    public void setPw(String pw) {
        this.pw = pw;
    }
}
