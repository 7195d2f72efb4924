/*
 * Wraps one string taken from an incoming SMS so it can travel inside a handler message.
 */
package com.valdelix.pcr.bean;

/**
 * What SmsContent hands to its handler (what 3) after a new SMS arrived.
 */
public class MessageItem {

    /**
     * The verification code found in the SMS.
     */
    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
