/*
 * Request for creating an order, holding an array of goods ids, an integer orderType and renewYear
 * kept as a string.
 */
package com.f1005468593.hxs.model;

/**
 * 创建订单请求实体
 */
public class CreateOrderBean {
    private String[] goodsIds;
    private int orderType;
    private String renewYear;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getRenewYear() {
        return renewYear;
    }

    public void setRenewYear(String renewYear) {
        this.renewYear = renewYear;
    }

    public String[] getGoodsIds() {
        return goodsIds;
    }

    /**
     * Stores the caller's array reference as is, so later changes to that array show through
     * getGoodsIds.
     */
    public void setGoodsIds(String[] goodsIds) {
        this.goodsIds = goodsIds;
    }
}
