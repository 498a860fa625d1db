/*
 * Holds one order's id, type, start and end dates, and a saved flag that starts false. The dates
 * are plain longs, and nothing checks that the start comes before the end.
 */
package com.telrarex.vkapp.model;

public class Order {
    private boolean saved = false;
    private long endDate;
    private String orderId;
    private String orderType;
    private long startDate;

    public Order() {
    }

    /**
     * The argument order is id, type, start, end, saved, which differs from the field order, so
     * match arguments by position against this signature.
     */
    public Order(String orderId, String orderType, long startDate, long endDate, boolean saved) {
        this.orderId = orderId;
        this.orderType = orderType;
        this.startDate = startDate;
        this.endDate = endDate;
        this.saved = saved;
    }

    public long getEndDate() {
        return endDate;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public long getStartDate() {
        return startDate;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }
}
