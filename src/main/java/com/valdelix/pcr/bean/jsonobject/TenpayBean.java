/*
 * Holds a tenpay_account binding record (id, status, account name, image and check reason) as
 * strings with plain accessors. account_id and account_status read and write binding_id and
 * binding_status, which have no accessors of their own. img_url is the only accessor for
 * tenpay_img.
 */
package com.valdelix.pcr.bean.jsonobject;

public class TenpayBean {

    private String binding_id;
    private String binding_status;
    /**
     * tenpay_account has its own accessors and is separate from account_name, and no alias links
     * them.
     */
    private String tenpay_account;
    private String account_name;
    private String tenpay_img;
    private String check_reason;

    public String getAccount_id() {
        return binding_id;
    }

    public void setAccount_id(String account_id) {
        this.binding_id = account_id;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getAccount_status() {
        return binding_status;
    }

    public void setAccount_status(String account_status) {
        this.binding_status = account_status;
    }

    public String getImg_url() {
        return tenpay_img;
    }

    public void setImg_url(String img_url) {
        this.tenpay_img = img_url;
    }

    public String getCheck_reason() {
        return check_reason;
    }

    public void setCheck_reason(String check_reason) {
        this.check_reason = check_reason;
    }

    public String getTenpay_account() {
        return tenpay_account;
    }

    public void setTenpay_account(String tenpay_account) {
        this.tenpay_account = tenpay_account;
    }
}
