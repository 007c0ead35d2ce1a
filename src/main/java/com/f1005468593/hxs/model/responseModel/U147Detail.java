/*
 * Pairs a String module_id with an int pass_id, which reads 0 until set.
 */
package com.f1005468593.hxs.model.responseModel;

public class U147Detail {
    private String module_id;
    private int pass_id;

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public int getPass_id() {
        return pass_id;
    }

    public void setPass_id(int pass_id) {
        this.pass_id = pass_id;
    }
}
