/*
 * A single int result code, which reads 0 until set, a value other than the two the checker sends.
 */
package com.valdelix.pcr.evenbus;

/**
 * Result of the version check in NewVersion: 1 the app is up to date, 3 the check failed.
 */
public class UpdateEvent {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
