/*
 * Event object that carries one edited contact value; a receiver tells which field changed by
 * checking which getter is non-null.
 */
package com.valdelix.pcr.bean;

/**
 * Posted by the QQ, WeChat and address editors with the new value; the other fields stay null.
 */
public class ChangedEvent {

    /**
     * Null means this event carries no change to this field.
     */
    private String qq;
    private String weixin;
    private String address;

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
