/*
 * Plain holder of four strings about one user: user_id, user_name, user_mob and email. All are
 * null until set and none is checked for format.
 */
package com.f1005468593.hxs.model;

public class ShareRecord {

    private String user_id;
    private String user_name;
    /**
     * A string, so any leading zeros or a plus sign are kept exactly as written.
     */
    private String user_mob;
    private String email;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_mob() {
        return user_mob;
    }

    public void setUser_mob(String user_mob) {
        this.user_mob = user_mob;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
