/*
 * Holds one order: id, orderNo, orderType with a separate orderType_dictValue string, and three
 * ints for goodsNum, orderMoney and renewYear, each 0 until set. Nothing here keeps the two type
 * strings in step or computes one field from another.
 */
package com.f1005468593.hxs.model.responseModel;

public class OrderBean {

    private String id;
    private String orderNo;
    private String orderType;
    private String orderType_dictValue;
    private int goodsNum;
    /**
     * An int, so it holds no fraction, and it is stored as given rather than derived from
     * goodsNum.
     */
    private int orderMoney;
    private int renewYear;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderType_dictValue() {
        return orderType_dictValue;
    }

    public void setOrderType_dictValue(String orderType_dictValue) {
        this.orderType_dictValue = orderType_dictValue;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public int getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(int orderMoney) {
        this.orderMoney = orderMoney;
    }

    public int getRenewYear() {
        return renewYear;
    }

    public void setRenewYear(int renewYear) {
        this.renewYear = renewYear;
    }
}
