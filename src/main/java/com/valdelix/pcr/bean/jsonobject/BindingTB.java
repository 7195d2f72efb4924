/*
 * Holds one binding record as strings, adding a true name, province, id_card and huabei_quota to
 * the fields of BindingJD. All accessors pass values through unchanged except getProvince, which
 * may rewrite the stored province before returning it.
 */
package com.valdelix.pcr.bean.jsonobject;

import java.io.Serializable;

public class BindingTB implements Serializable {

    private String binding_id;
    private String binding_name;
    private String binding_status;
    private String brush_order_number;
    private String frozen_reason;
    /**
     * frozen_status here and huabei_quota below both start as "0", so a fresh object reports "0"
     * for them until a setter replaces the value.
     */
    private String frozen_status = "0";
    private String alipay_true_name;
    private String province;
    private String huabei_quota = "0";
    private String id_card;

    public String getBinding_id() {
        return binding_id;
    }

    public void setBinding_id(String binding_id) {
        this.binding_id = binding_id;
    }

    public String getBinding_name() {
        return binding_name;
    }

    public void setBinding_name(String binding_name) {
        this.binding_name = binding_name;
    }

    public String getBinding_status() {
        return binding_status;
    }

    public void setBinding_status(String binding_status) {
        this.binding_status = binding_status;
    }

    public String getBrush_order_number() {
        return brush_order_number;
    }

    public void setBrush_order_number(String brush_order_number) {
        this.brush_order_number = brush_order_number;
    }

    /**
     * Appends "市" when province exactly equals one of the four listed names and stores the result
     * in the field, so the change persists. For example, "北京" becomes "北京市" on the first call, and
     * later calls see "北京市", match nothing and return it unchanged. Other values, including ones
     * already ending in "市", and null come back as set.
     */
    public String getProvince() {
        if (province != null) {
            String[] s = new String[]{"上海", "北京", "重庆", "天津"};
            for (String p : s) {
                if (p.equals(province)) {
                    province += "市";
                }
            }
        }
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getAlipay_true_name() {
        return alipay_true_name;
    }

    public void setAlipay_true_name(String alipay_true_name) {
        this.alipay_true_name = alipay_true_name;
    }

    public String getHuabei_quota() {
        return huabei_quota;
    }

    public void setHuabei_quota(String huabei_quota) {
        this.huabei_quota = huabei_quota;
    }

    public String getFrozen_reason() {
        return frozen_reason;
    }

    public void setFrozen_reason(String frozen_reason) {
        this.frozen_reason = frozen_reason;
    }

    public String getFrozen_status() {
        return frozen_status;
    }

    public void setFrozen_status(String frozen_status) {
        this.frozen_status = frozen_status;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

}
