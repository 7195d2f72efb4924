/*
 * One shared HomeEvent holds the latest per-platform task counts as strings; setting a field
 * changes it for every holder of that instance.
 */
package com.valdelix.pcr.evenbus;

/**
 * The task counts per platform from trade/lists, shown on the home page grid. CommendFragment
 * reuses one instance from getEvent().
 */
public class HomeEvent {

    private static HomeEvent event;

    private String total_tb;
    private String total_jd;
    private String total_al;

    public String getTotal_tb() {
        return total_tb;
    }

    public void setTotal_tb(String total_tb) {
        this.total_tb = total_tb;
    }

    public String getTotal_jd() {
        return total_jd;
    }

    public void setTotal_jd(String total_jd) {
        this.total_jd = total_jd;
    }

    public String getTotal_al() {
        return total_al;
    }

    public void setTotal_al(String total_al) {
        this.total_al = total_al;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later one, so
     * counts set by one caller are seen by all.
     */
    public static HomeEvent getEvent() {
        if (event == null) {
            event = new HomeEvent();
        }
        return event;
    }
}
