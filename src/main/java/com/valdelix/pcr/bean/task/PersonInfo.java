/*
 * Holds the user-info reply: the same four status strings as the other replies, and a ResDataBean
 * bundling a User, an AccountInfo and a contact QQ. Only accessors are shown, with no copying or
 * checks, so the User and AccountInfo returned are the very objects stored.
 */
package com.valdelix.pcr.bean.task;

import com.valdelix.pcr.bean.AccountInfo;
import com.valdelix.pcr.bean.User;

/**
 * Reply of member/user_info: the user, the payout accounts and the QQ of the user's contact.
 */
public class PersonInfo {

    private String resultCode;
    private String resultMessage;
    private String resBusCode;
    private String resBusMessage;
    private ResDataBean resData;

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

    public ResDataBean getResData() {
        return resData;
    }

    public void setResData(ResDataBean resData) {
        this.resData = resData;
    }

    /**
     * Payload of the reply; each of its three fields is null until set, so a reply without an
     * account leaves getAccount() returning null and callers must check before use.
     */
    public static class ResDataBean {

        private User user;
        private AccountInfo account;
        /**
         * Kept as a String, so the QQ number is never parsed here and its characters reach the
         * caller unchanged.
         */
        private String marketing_QQ;

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public AccountInfo getAccount() {
            return account;
        }

        public void setAccount(AccountInfo account) {
            this.account = account;
        }

        public String getMarketing_QQ() {
            return marketing_QQ;
        }

        public void setMarketing_QQ(String marketing_QQ) {
            this.marketing_QQ = marketing_QQ;
        }
    }
}
