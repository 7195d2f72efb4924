package com.valdelix.pcr.bean;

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

        private AccountBean bank;
        private AccountBean tenpay;
        private AccountBean alipay;

        public AccountBean getBank() {
            return bank;
        }

        public void setBank(AccountBean bank) {
            this.bank = bank;
        }

        public AccountBean getTenpay() {
            return tenpay;
        }

        public void setTenpay(AccountBean tenpay) {
            this.tenpay = tenpay;
        }

        public AccountBean getAlipay() {
            return alipay;
        }

        public void setAlipay(AccountBean alipay) {
            this.alipay = alipay;
        }

        /**
         * is_true 0 not bound, 1 bound.
         */
        public static class AccountBean {

            private int is_true;
            private String account_id;
            private String account_card;
            private String account_name;
            private String bank_name;

            public int getIs_true() {
                return is_true;
            }

            public void setIs_true(int is_true) {
                this.is_true = is_true;
            }

            public String getAccount_id() {
                return account_id;
            }

            public void setAccount_id(String account_id) {
                this.account_id = account_id;
            }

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
    }
}
