/*
 * Carries the new password as a plain String, null until set.
 */
package com.valdelix.pcr.evenbus;

/**
 * Posted when the withdraw password was set.
 */
public class WithPwdEvent {

    private String pwd;

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
