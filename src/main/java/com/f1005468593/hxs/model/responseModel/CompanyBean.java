/*
 * Plain holder of a company id and name. is_top is kept as an int rather than a boolean, so any
 * value can be stored, not just 0 or 1.
 */
package com.f1005468593.hxs.model.responseModel;

public class CompanyBean {

    private String id;
    private String name;
    private int is_top;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }
}
