/*
 * Plain holder for one list row: title and date text plus a read flag.
 */
package com.valdelix.pcr.bean;

/**
 * One row of the local message list in MyMessagesActivity.
 */
public class Message {

    private String title;
    /**
     * Kept as display text; nothing here parses or orders it.
     */
    private String date;
    /**
     * True once the message has been read.
     */
    private boolean pressed;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isPressed() {
        return pressed;
    }

    /**
     * Call with true when the row is opened; a new Message starts unread.
     */
    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }
}
