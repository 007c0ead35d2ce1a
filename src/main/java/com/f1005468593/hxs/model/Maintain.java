/*
 * Plain holder of five contact strings: corp, name, phone, email and addr. All start as null and
 * no format is checked, so phone or email may hold any text.
 */
package com.f1005468593.hxs.model;

public class Maintain {

    private String corp;
    private String name;
    private String phone;
    private String email;
    /**
     * addr is one free string and is not split into parts.
     */
    private String addr;

    public String getCorp() {
        return corp;
    }

    public void setCorp(String corp) {
        this.corp = corp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
