/*
 * Holds string fields for one alipay_account binding record, with a status, a check reason and
 * three image fields, exposed through getters and setters. Several accessor pairs are aliases:
 * account_id, account_status and img_url read and write binding_id, binding_status and alipay_img.
 * A value set through either name is therefore seen through both, and the later write wins. No
 * method checks or converts its input, so null and empty strings pass through unchanged.
 */
package com.valdelix.pcr.bean.jsonobject;

public class AlipayBean {
    private String account_name;

    private String alipay_account;
    private String binding_id;
    private String binding_status;
    private String alipay_img;
    private String bank_card_img;
    private String id_card_img;
    private String check_reason;

    /**
     * Alias of getBinding_id, and both return the same field. Code that reads bean properties
     * through getters therefore finds two property names carrying one value.
     */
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

    /**
     * Returns alipay_img, the same field as getAlipay_img. Neither bank_card_img nor id_card_img
     * is reachable through this alias.
     */
    public String getImg_url() {
        return alipay_img;
    }

    public void setImg_url(String img_url) {
        this.alipay_img = img_url;
    }

    public String getCheck_reason() {
        return check_reason;
    }

    public void setCheck_reason(String check_reason) {
        this.check_reason = check_reason;
    }

    public String getAlipay_account() {
        return alipay_account;
    }

    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
    }

    public String getBinding_id() {
        return binding_id;
    }

    public void setBinding_id(String binding_id) {
        this.binding_id = binding_id;
    }

    public String getBinding_status() {
        return binding_status;
    }

    public void setBinding_status(String binding_status) {
        this.binding_status = binding_status;
    }

    public String getAlipay_img() {
        return alipay_img;
    }

    public void setAlipay_img(String alipay_img) {
        this.alipay_img = alipay_img;
    }

    public String getBank_card_img() {
        return bank_card_img;
    }

    public void setBank_card_img(String bank_card_img) {
        this.bank_card_img = bank_card_img;
    }

    public String getId_card_img() {
        return id_card_img;
    }

    public void setId_card_img(String id_card_img) {
        this.id_card_img = id_card_img;
    }
}
