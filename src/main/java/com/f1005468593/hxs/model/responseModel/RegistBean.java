/*
 * Holds token, email, mob, pw and code strings with getters and setters; values are stored and
 * returned unchanged, and any field left unset reads as null.
 */
package com.f1005468593.hxs.model.responseModel;

public class RegistBean {

    private String token;
    private String email;
    private String mob;
    /**
     * Kept as a plain String like the other fields, so it stays in memory as long as the bean
     * does.
     */
    private String pw;
    private String code;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public String getPw() {
        return pw;
    }

    public void setPw(String pw) {
        this.pw = pw;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
