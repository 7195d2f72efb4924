/*
 * Holds an identity card binding record (id, status, holder name, card number, card image and
 * check reason) as strings with plain accessors. account_id and account_status are aliases that
 * read and write binding_id and binding_status, which have no accessors of their own here.
 */
package com.valdelix.pcr.bean.jsonobject;

public class IdCardBean {
    private String binding_id;
    private String binding_status;
    private String account_name;
    private String id_card_img;
    private String id_card_no;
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

    public String getId_card_img() {
        return id_card_img;
    }

    /**
     * Stores the argument, whatever its parameter name, into id_card_img, and getId_card_img
     * returns it unchanged.
     */
    public void setId_card_img(String identity_card_url) {
        this.id_card_img = identity_card_url;
    }

    public String getCheck_reason() {
        return check_reason;
    }

    public void setCheck_reason(String check_reason) {
        this.check_reason = check_reason;
    }

    public String getId_card_no() {
        return id_card_no;
    }

    public void setId_card_no(String id_card_no) {
        this.id_card_no = id_card_no;
    }

}
