/*
 * Wraps one DetailBean reference, data, which stays null until setData is called.
 */
package com.f1005468593.hxs.model.responseModel;

public class U147DetailBean {
    private DetailBean data;

    public DetailBean getData() {
        return data;
    }

    public void setData(DetailBean data) {
        this.data = data;
    }
}
