/*
 * Holds the three payout channels as nested beans, each filled from the reply key of the same
 * name. A screen learns which channels exist by checking which getter returns non-null. For the
 * bank card, copyToAnotherBankBean turns the nested bean into the jsonobject.BankBean form.
 */
package com.valdelix.pcr.bean;

/**
 * The payout accounts of the user: the "account" object of member/user_info and member.user_info.get.
 * A channel that is not bound is null.
 */
public class AccountInfo {

    private BankBean bank;
    private AlipayBean alipay;
    private TenpayBean tenpay;

    public BankBean getBank() {
        return bank;
    }

    public void setBank(BankBean bank) {
        this.bank = bank;
    }

    public AlipayBean getAlipay() {
        return alipay;
    }

    public void setAlipay(AlipayBean alipay) {
        this.alipay = alipay;
    }

    public TenpayBean getTenpay() {
        return tenpay;
    }

    public void setTenpay(TenpayBean tenpay) {
        this.tenpay = tenpay;
    }

    /**
     * Bank card binding. account_status is kept as a string, so compare it with "0" to "3" as
     * text, not as numbers.
     */
    public static class BankBean {

        private String account_id;
        private String account_name;
        private String account_card;
        private String bank_name;
        /**
         * 0 unbound, 1 reviewing, 2 approved, 3 rejected.
         */
        private String account_status;

        public String getAccount_id() {
            return account_id;
        }

        public void setAccount_id(String account_id) {
            this.account_id = account_id;
        }

        public String getAccount_name() {
            return account_name;
        }

        public void setAccount_name(String account_name) {
            this.account_name = account_name;
        }

        public String getAccount_card() {
            return account_card;
        }

        public void setAccount_card(String account_card) {
            this.account_card = account_card;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getAccount_status() {
            return account_status;
        }

        public void setAccount_status(String account_status) {
            this.account_status = account_status;
        }

        /**
         * The same card as the bank binding record the screens keep in DatasManager.bankBean.
         */
        public com.valdelix.pcr.bean.jsonobject.BankBean copyToAnotherBankBean() {
            // A new bean is built on each call, so setting a field on the copy later leaves this
            // bean as it was.
            com.valdelix.pcr.bean.jsonobject.BankBean bankBean = new com.valdelix.pcr.bean.jsonobject.BankBean();
            bankBean.setAccount_id(account_id);
            bankBean.setAccount_name(account_name);
            bankBean.setAccount_card(account_card);
            bankBean.setBank_name(bank_name);
            // A field added to this class must also be copied here, or the copy keeps it null.
            bankBean.setAccount_status(account_status);
            return bankBean;
        }
    }

    /**
     * Only the account name is carried for this channel; unlike BankBean it has no card number or
     * status.
     */
    public static class AlipayBean {

        private String account_name;

        public String getAccount_name() {
            return account_name;
        }

        public void setAccount_name(String account_name) {
            this.account_name = account_name;
        }
    }

    /**
     * Same shape as AlipayBean but a separate type, so the two channels cannot be passed for one
     * another.
     */
    public static class TenpayBean {

        private String account_name;

        public String getAccount_name() {
            return account_name;
        }

        public void setAccount_name(String account_name) {
            this.account_name = account_name;
        }
    }
}
