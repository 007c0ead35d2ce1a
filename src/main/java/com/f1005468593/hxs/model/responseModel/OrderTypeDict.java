/*
 * Holds one dictionary entry as a dictCode and dictValue string pair, with plain getters and
 * setters that store and return values unchanged.
 */
package com.f1005468593.hxs.model.responseModel;

public class OrderTypeDict {

    private String dictCode;
    private String dictValue;

    public String getDictCode() {
        return dictCode;
    }

    public void setDictCode(String dictCode) {
        this.dictCode = dictCode;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }
}
