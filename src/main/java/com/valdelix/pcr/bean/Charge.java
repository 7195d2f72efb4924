/*
 * Holds the order number and paid flag of one charge.
 */
package com.valdelix.pcr.bean;

/**
 * Payment charge returned by Constant.YOUR_URL for a member renewal.
 */
public class Charge {

    private String order_no;
    /**
     * Defaults to false when the reply omits it.
     */
    private boolean paid;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public boolean isPaid() {
        return paid;
    }
}
