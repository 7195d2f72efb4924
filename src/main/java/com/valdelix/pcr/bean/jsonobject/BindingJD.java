/*
 * Holds one binding record as strings (id, name, status, brush_order_number and freeze details),
 * with a plain getter and setter per field, none of which checks or converts its value.
 */
package com.valdelix.pcr.bean.jsonobject;

import java.io.Serializable;

public class BindingJD implements Serializable {
    private String binding_id;
    private String binding_name;
    private String binding_status;
    /**
     * Kept as a String, so any count arithmetic needs parsing by the caller.
     */
    private String brush_order_number;
    private String frozen_reason;
    /**
     * Starts as "0" rather than null, so a new object reports "0" until setFrozen_status runs.
     * Passing null to the setter sets it to null.
     */
    private String frozen_status = "0";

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
}
