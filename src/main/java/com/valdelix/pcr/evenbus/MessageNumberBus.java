/*
 * Four int counters, one per task stage, filled by the sender before posting; each starts at 0 and
 * nothing here rejects negative values.
 */
package com.valdelix.pcr.evenbus;

/**
 * The task counts shown on the mine page: add to cart, order, receive, refund.
 */
public class MessageNumberBus {

    /**
     * ints, not strings as in HomeEvent, so a missing count reads as 0 rather than null and needs
     * no parsing.
     */
    private int shopNumber;
    private int orderNumber;
    private int getNumber;
    private int cashNumber;

    public int getShopNumber() {
        return shopNumber;
    }

    public void setShopNumber(int shopNumber) {
        this.shopNumber = shopNumber;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getGetNumber() {
        return getNumber;
    }

    public void setGetNumber(int getNumber) {
        this.getNumber = getNumber;
    }

    public int getCashNumber() {
        return cashNumber;
    }

    public void setCashNumber(int cashNumber) {
        this.cashNumber = cashNumber;
    }
}
