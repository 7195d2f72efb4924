/*
 * Carries a string code and an int number to the withdrawal-records screen; the receiver decides
 * from goWhere what isFinsh means.
 */
package com.valdelix.pcr.evenbus;

/**
 * Tells the withdrawal records that a withdrawal changed: goWhere "101" marks the record whose
 * withdrawal_id is isFinsh as cancelled.
 */
public class CapitalEvent {

    private String goWhere;
    /**
     * An int, so an unset value reads as 0, never null.
     */
    private int isFinsh;

    public String getGoWhere() {
        return goWhere;
    }

    public void setGoWhere(String goWhere) {
        this.goWhere = goWhere;
    }

    public int getIsFinsh() {
        return isFinsh;
    }

    public void setIsFinsh(int isFinsh) {
        this.isFinsh = isFinsh;
    }
}
