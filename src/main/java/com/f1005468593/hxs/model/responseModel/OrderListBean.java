/*
 * Holds the short form of an order (id, creation time, state, the type's _dictValue string and the
 * amount) as plain fields with getters and setters and no checks.
 */
package com.f1005468593.hxs.model.responseModel;

public class OrderListBean {

    private String id;
    private String createTime;
    private String orderState;
    private String orderType_dictValue;
    /**
     * Defaults to 0 when never set, so a zero amount and an absent one look the same.
     */
    private int orderMoney;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getOrderType_dictValue() {
        return orderType_dictValue;
    }

    public void setOrderType_dictValue(String orderType_dictValue) {
        this.orderType_dictValue = orderType_dictValue;
    }

    public int getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(int orderMoney) {
        this.orderMoney = orderMoney;
    }
}
