/*
 * Carries one binding result as four values: which channel, its display text, whether it is bound,
 * and the new account id if known.
 */
package com.valdelix.pcr.bean;

/**
 * Posted when a payout account was bound, so BandAccountActivity shows it as bound.
 */
public class PaywayEvent {

    /**
     * 1 bank card, 2 tenpay, 3 alipay, 4 id card.
     */
    private int payMode;
    /**
     * Text shown for the channel; empty changes nothing.
     */
    private String payDesc;
    /**
     * False by default, so the sender must set it to true to mark the channel bound.
     */
    private boolean banded;
    /**
     * Empty when the poster does not know the new account id.
     */
    private String account_id = "";

    public int getPayMode() {
        return payMode;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    public boolean isBanded() {
        return banded;
    }

    public void setBanded(boolean banded) {
        this.banded = banded;
    }

    public String getAccount_id() {
        return account_id;
    }

    /**
     * Passing null replaces the empty default, so a receiver that tests for empty would then see
     * null instead.
     */
    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }
}
