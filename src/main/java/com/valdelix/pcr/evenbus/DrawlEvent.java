/*
 * Three strings describing a bank card, set by the sender before posting; BandAccountEvent extends
 * this class, so its subscribers receive that event too.
 */
package com.valdelix.pcr.evenbus;

/**
 * The bank card the user withdraws to, after it was bound or read back.
 */
public class DrawlEvent {

    /**
     * Plain strings with no checks; any field not set stays null.
     */
    private String account_card;
    private String account_name;
    private String bank_name;

    public String getAccount_card() {
        return account_card;
    }

    public void setAccount_card(String account_card) {
        this.account_card = account_card;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }
}
