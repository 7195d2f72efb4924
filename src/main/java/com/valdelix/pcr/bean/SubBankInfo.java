/*
 * Maps the branch lookup reply: the four status strings plus resData as a list of branches, each
 * giving the branch name and its bank code.
 */
package com.valdelix.pcr.bean;

import java.util.ArrayList;

/**
 * Reply of web/get_bank_info asked for the branches of a bank in one city.
 */
public class SubBankInfo {

    private String resultCode;
    private String resultMessage;
    private String resBusCode;
    private String resBusMessage;
    /**
     * An ArrayList rather than a List, and null when the reply has no list, so any caller that
     * iterates it needs a null check.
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

    /**
     * One branch; the name and code belong together, so take both from the same entry.
     */
    public static class ResDataBean {

        private String sub_branch;
        /**
         * Kept as text, so leading zeros in a code survive; converting it to a number would drop
         * them.
         */
        private String bank_code;

        public String getSub_branch() {
            return sub_branch;
        }

        public void setSub_branch(String sub_branch) {
            this.sub_branch = sub_branch;
        }

        public String getBank_code() {
            return bank_code;
        }

        public void setBank_code(String bank_code) {
            this.bank_code = bank_code;
        }
    }
}
