/*
 * Immutable holder of one item of the task-type grid: all four fields are set once in the
 * constructor and only read back, so changing a badge count means building a new Picture. Nothing
 * here checks the values, so a negative number is stored as given.
 */
package com.valdelix.pcr.ui.adapter;

/**
 * One item of the task-type grid (TasktypesAdpter): its title, its icon, the icon drawn while it
 * is selected, and the count its badge shows (0 hides the badge).
 */
public class Picture {
    private final String title;
    private final int imageId;
    private final int redImageId;
    private final int number;

    public Picture(String title, int imageId, int redImageId, int number) {
        this.title = title;
        this.imageId = imageId;
        this.redImageId = redImageId;
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public int getImageId() {
        return imageId;
    }

    public int getRedImageId() {
        return redImageId;
    }

    public int getNumber() {
        return number;
    }
}
