/*
 * Carries a bank account binding record as plain strings: holder name, card number and phone, bank
 * and branch names, region fields, identity card number and images, status and check reason. Four
 * accessor pairs are aliases for other fields: account_id for binding_id, account_status for
 * binding_status, identity_card for id_card_no and identity_card_url for id_card_img. Writes
 * through either name land in one field, and the last one wins. It implements Serializable, and
 * since every field is a String the whole object can go through Java serialization. No setter
 * validates or trims its value.
 */
package com.valdelix.pcr.bean.jsonobject;

import java.io.Serializable;

public class BankBean implements Serializable {
    private String binding_id;
    private String binding_status;
    private String id_card_no;
    private String id_card_img;
    private String identity_man_url;
    private String account_name;
    private String bank_short_name;
    private String bank_name;
    private String district;
    private String province;
    private String city;
    private String bank_phone;
    private String account_card;
    private String sub_branch;
    private String check_reason;
    private String bank_card_img;

    public String getBank_card_img() {
        return bank_card_img;
    }

    public void setBank_card_img(String bank_card_img) {
        this.bank_card_img = bank_card_img;
    }

    /**
     * Alias of getBinding_id: an account_id set here is the binding_id read elsewhere, and the
     * reverse.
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

    /**
     * Reads binding_status, so setAccount_status and setBinding_status overwrite each other.
     */
    public String getAccount_status() {
        return binding_status;
    }

    public void setAccount_status(String account_status) {
        this.binding_status = account_status;
    }

    /**
     * Returns id_card_no, so setIdentity_card and setId_card_no write the same number. For
     * example, setId_card_no("1") after setIdentity_card("2") leaves "1".
     */
    public String getIdentity_card() {
        return id_card_no;
    }

    public void setIdentity_card(String identity_card) {
        this.id_card_no = identity_card;
    }

    /**
     * Returns id_card_img, not identity_man_url. Only the card image is shared with the
     * id_card_img accessors, while identity_man_url keeps its own field.
     */
    public String getIdentity_card_url() {
        return id_card_img;
    }

    public void setIdentity_card_url(String identity_card_url) {
        this.id_card_img = identity_card_url;
    }

    public String getIdentity_man_url() {
        return identity_man_url;
    }

    public void setIdentity_man_url(String identity_man_url) {
        this.identity_man_url = identity_man_url;
    }

    public String getCheck_reason() {
        return check_reason;
    }

    public void setCheck_reason(String check_reason) {
        this.check_reason = check_reason;
    }

    public String getBank_short_name() {
        return bank_short_name;
    }

    public void setBank_short_name(String bank_short_name) {
        this.bank_short_name = bank_short_name;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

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

    /**
     * account_card is kept as a String, so leading zeros and long digit runs stay exactly as sent.
     * No length or digit check is made.
     */
    public String getAccount_card() {
        return account_card;
    }

    public void setAccount_card(String account_card) {
        this.account_card = account_card;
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

    public String getBank_phone() {
        return bank_phone;
    }

    public void setBank_phone(String bank_phone) {
        this.bank_phone = bank_phone;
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

    public String getId_card_no() {
        return id_card_no;
    }

    public void setId_card_no(String id_card_no) {
        this.id_card_no = id_card_no;
    }

    public String getId_card_img() {
        return id_card_img;
    }

    public void setId_card_img(String id_card_img) {
        this.id_card_img = id_card_img;
    }

}
