/*
 * Plain holder for four strings: code, new_value, token and r_type. Each has a getter and a
 * setter, and each stays null until set.
 */
package com.f1005468593.hxs.model;

public class BindingBean {

    private String code;
    private String new_value;
    private String token;
    private String r_type;

    public String getR_type() {
        return r_type;
    }

    public void setR_type(String r_type) {
        this.r_type = r_type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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
