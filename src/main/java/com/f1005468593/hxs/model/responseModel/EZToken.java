/*
 * Holds a single token string, which is null until set.
 */
package com.f1005468593.hxs.model.responseModel;

public class EZToken {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
