/*
 * Maps the withdrawal-accounts reply, where resData has one object per channel. Each channel
 * object is a subclass of the matching jsonobject bean, so a detail page can take it as that bean.
 * The subclass adds the bound flag, read from the same JSON object, so boundness comes from
 * is_true rather than from null.
 */
package com.valdelix.pcr.bean;

import com.valdelix.pcr.bean.jsonobject.AlipayBean;
import com.valdelix.pcr.bean.jsonobject.BankBean;
import com.valdelix.pcr.bean.jsonobject.TenpayBean;

/**
 * Reply of method=member.withdrawal.get: the user's bank, tenpay and alipay payout accounts.
 */
public class DrawBean {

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

    public static class ResDataBean {

        /**
         * Null when the reply lacks the bank key, which is a different case from is_true 0; check
         * both.
         */
        private BankAccount bank;
        private TenpayAccount tenpay;
        private AlipayAccount alipay;

        public BankAccount getBank() {
            return bank;
        }

        public void setBank(BankAccount bank) {
            this.bank = bank;
        }

        public TenpayAccount getTenpay() {
            return tenpay;
        }

        public void setTenpay(TenpayAccount tenpay) {
            this.tenpay = tenpay;
        }

        public AlipayAccount getAlipay() {
            return alipay;
        }

        public void setAlipay(AlipayAccount alipay) {
            this.alipay = alipay;
        }

        /**
         * Each account is the bean its detail page reads, with is_true (0 not bound, 1 bound).
         */
        public static class BankAccount extends BankBean {

            /**
             * An int, so a missing key reads as 0, the same as not bound.
             */
            private int is_true;

            public int getIs_true() {
                return is_true;
            }
        }

        /**
         * Adds is_true and account_card on top of TenpayBean.
         */
        public static class TenpayAccount extends TenpayBean {

            private int is_true;
            /**
             * No setter is shown, so the value comes from the parsed reply.
             */
            private String account_card;

            public int getIs_true() {
                return is_true;
            }

            public String getAccount_card() {
                return account_card;
            }
        }

        /**
         * Same shape as TenpayAccount: is_true plus account_card, on top of AlipayBean.
         */
        public static class AlipayAccount extends AlipayBean {

            private int is_true;
            private String account_card;

            public int getIs_true() {
                return is_true;
            }

            public String getAccount_card() {
                return account_card;
            }
        }
    }
}
