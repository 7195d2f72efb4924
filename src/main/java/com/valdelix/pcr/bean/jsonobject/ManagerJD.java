/*
 * Holds one binding record as plain strings for id, status, name, freeze reasons and a start and
 * end time. Each field has a getter and setter and no default, so every field starts null.
 */
package com.valdelix.pcr.bean.jsonobject;

import java.io.Serializable;

public class ManagerJD implements Serializable {
    private String binding_id;
    private String binding_status;
    private String binding_name;
    /**
     * Named frozen_reasons with a trailing s, unlike frozen_reason in BindingJD, so the two
     * property names do not match.
     */
    private String frozen_reasons;
    /**
     * start_time and end_time are stored as given. Nothing parses them or checks that the start
     * precedes the end.
     */
    private String start_time;
    private String end_time;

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
}
