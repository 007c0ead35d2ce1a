/*
 * Holds token and pushid strings, both null until set, with no checks on either and no link
 * between them.
 */
package com.f1005468593.hxs.model.responseModel;

public class LoginRpBean {

    private String token;
    private String pushid;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPushid() {
        return pushid;
    }

    public void setPushid(String pushid) {
        this.pushid = pushid;
    }
}
