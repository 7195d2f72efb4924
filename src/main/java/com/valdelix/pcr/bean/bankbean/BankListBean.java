/*
 * Binds the bank-list reply: envelope strings plus a list of name and number pairs, kept in the
 * order the server sends them.
 */
package com.valdelix.pcr.bean.bankbean;

import java.util.ArrayList;

/**
 * Reply of web/web_bank: the banks a card can be bound to.
 */
public class BankListBean {

    private String resultCode;
    private String resultMessage;
    private String resBusCode;
    private String resBusMessage;
    /**
     * An empty JSON array gives an empty list, but a missing or null key leaves this null, so
     * check it before iterating. An object in place of the array makes Gson throw.
     */
    private ArrayList<ResDataBean> resData;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getResBusCode() {
        return resBusCode;
    }

    public void setResBusCode(String resBusCode) {
        this.resBusCode = resBusCode;
    }

    public String getResBusMessage() {
        return resBusMessage;
    }

    public void setResBusMessage(String resBusMessage) {
        this.resBusMessage = resBusMessage;
    }

    public ArrayList<ResDataBean> getResData() {
        return resData;
    }

    public void setResData(ArrayList<ResDataBean> resData) {
        this.resData = resData;
    }

    public static class ResDataBean {

        private String bank_name;
        /**
         * Kept as a String, so the value is taken exactly as sent, with no numeric conversion.
         */
        private String bank_num;

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getBank_num() {
            return bank_num;
        }

        public void setBank_num(String bank_num) {
            this.bank_num = bank_num;
        }
    }
}
