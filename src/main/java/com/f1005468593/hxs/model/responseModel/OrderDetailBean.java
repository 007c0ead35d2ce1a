/*
 * Holds one order's details as plain fields, each with a getter and setter: identifiers, times
 * kept as strings, state, type and pay method each beside a matching _dictValue string, a reject
 * reason, two int amounts, the DevOrderDetail lines and the payment image URLs. Nothing here
 * validates or derives values, and every getter returns exactly what its setter stored.
 */
package com.f1005468593.hxs.model.responseModel;

public class OrderDetailBean {

    private String id;
    private String orderNo;
    private String createTime;
    private String orderState;
    /**
     * Set independently of orderState, so the two can disagree, or one can be null while the other
     * is set.
     */
    private String orderState_dictValue;
    private String orderType;
    private String orderType_dictValue;
    private String payMethod;
    private String payMethod_dictValue;
    private String payTime;
    private String rejectReason;
    /**
     * Int fields default to 0 when never set, so a 0 here cannot be told apart from an absent
     * value.
     */
    private int orderMoney;
    private int renewYear;
    /**
     * Null until set, and a null array and an empty one are different cases for callers that loop
     * over it.
     */
    private DevOrderDetail[] orderDetailList;
    private String[] payImageUrls;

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

    public String getOrderState_dictValue() {
        return orderState_dictValue;
    }

    public void setOrderState_dictValue(String orderState_dictValue) {
        this.orderState_dictValue = orderState_dictValue;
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

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getPayMethod_dictValue() {
        return payMethod_dictValue;
    }

    public void setPayMethod_dictValue(String payMethod_dictValue) {
        this.payMethod_dictValue = payMethod_dictValue;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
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

    public DevOrderDetail[] getOrderDetailList() {
        // Returns the stored array itself, so changing its elements changes this bean.
        return orderDetailList;
    }

    public void setOrderDetailList(DevOrderDetail[] orderDetailList) {
        // Keeps the caller's array without copying it, so later changes to that array show through
        // getOrderDetailList.
        this.orderDetailList = orderDetailList;
    }

    public String[] getPayImageUrls() {
        return payImageUrls;
    }

    public void setPayImageUrls(String[] payImageUrls) {
        this.payImageUrls = payImageUrls;
    }
}
