/*
 * Holds one string, goodsId, which is null until set.
 */
package com.f1005468593.hxs.model.responseModel;

public class DevOrderDetail {

    private String goodsId;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
