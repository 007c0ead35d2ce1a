/*
 * Plain holder for a product id and name, both strings that stay null until set.
 */
package com.f1005468593.hxs.model;

public class ProductBean {

    private String id;
    private String name;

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
}
