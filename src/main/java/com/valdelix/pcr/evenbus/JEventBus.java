/*
 * Carries an int state and a name, with no checks on either; state reads 0 and name null until
 * set.
 */
package com.valdelix.pcr.evenbus;

/**
 * Posted when a JD buyer account was submitted: state 4 and the receiver name.
 */
public class JEventBus {

    private int state;
    private String name;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
