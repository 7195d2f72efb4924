/*
 * Holds one binding record as strings, extending the ManagerJD field set with alipay_true_name,
 * province and id_card, and all fields start null. Accessors pass values through unchanged, except
 * getProvince.
 */
package com.valdelix.pcr.bean.jsonobject;

import java.io.Serializable;

public class ManagerTB implements Serializable {
    private String binding_id;
    private String binding_status;
    private String binding_name;
    private String alipay_true_name;
    private String province;
    private String frozen_reasons;
    /**
     * Times are opaque strings, with no parsing or ordering check.
     */
    private String start_time;
    private String end_time;
    private String id_card;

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

    public String getBinding_name() {
        return binding_name;
    }

    public void setBinding_name(String binding_name) {
        this.binding_name = binding_name;
    }

    public String getFrozen_reasons() {
        return frozen_reasons;
    }

    public void setFrozen_reasons(String frozen_reasons) {
        this.frozen_reasons = frozen_reasons;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * Same rewrite as BindingTB.getProvince: an exact match on one of the four listed names gets
     * "市" appended and written back into the field. So "天津" is returned and kept as "天津市", and a
     * repeated call finds no match and adds nothing. Null and other names are returned as stored.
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

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }
}
