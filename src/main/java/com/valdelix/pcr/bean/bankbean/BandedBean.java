/*
 * Binds the bound-card reply: the usual envelope strings and one nested object of text fields
 * covering bank, branch location, account holder and a check_reason string. Gson fills every field
 * by matching JSON keys to field names such as sub_branch, so a renamed field stays null.
 */
package com.valdelix.pcr.bean.bankbean;

/**
 * Reply of method=member.withdrawal.get for the bound bank card.
 */
public class BandedBean {

    private String resultCode;
    private String resultMessage;
    private String resBusCode;
    private String resBusMessage;
    /**
     * A single object, so the reply carries at most one card. Gson throws if this key holds an
     * array or a string, and leaves it null when it is missing or null, so check it before reading
     * any card field.
     */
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
         * Every field below is a String, so values like account_card and subbranch_code keep
         * exactly the text sent, with no numeric conversion. Any field the server omits stays null
         * rather than empty.
         */
        private String sub_branch;
        private String bank_name;
        private String province;
        private String city;
        private String district;
        /**
         * Read from its own key, separately from bank_name; neither is derived from the other
         * here.
         */
        private String bank_short_name;
        private String subbranch_code;
        private String account_card;
        private String account_name;
        /**
         * Held together with account_card as ordinary strings in this object for as long as it is
         * referenced.
         */
        private String identity_card;
        private String check_reason;

        public String getSub_branch() {
            return sub_branch;
        }

        public void setSub_branch(String sub_branch) {
            this.sub_branch = sub_branch;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getBank_short_name() {
            return bank_short_name;
        }

        public void setBank_short_name(String bank_short_name) {
            this.bank_short_name = bank_short_name;
        }

        public String getSubbranch_code() {
            return subbranch_code;
        }

        public void setSubbranch_code(String subbranch_code) {
            this.subbranch_code = subbranch_code;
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

        public String getIdentity_card() {
            return identity_card;
        }

        public void setIdentity_card(String identity_card) {
            this.identity_card = identity_card;
        }

        public String getCheck_reason() {
            return check_reason;
        }

        public void setCheck_reason(String check_reason) {
            this.check_reason = check_reason;
        }
    }
}
