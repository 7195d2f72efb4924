/*
 * Holds one int flag, 0 until set; receivers compare it with 1 to decide whether to close.
 */
package com.valdelix.pcr.evenbus;

/**
 * Posted when the bank picker chain is done: isFinsh 1 closes BankDetailActivity.
 */
public class TranEvent {

    private int isFinsh;

    public int getIsFinsh() {
        return isFinsh;
    }

    public void setIsFinsh(int isFinsh) {
        this.isFinsh = isFinsh;
    }
}
