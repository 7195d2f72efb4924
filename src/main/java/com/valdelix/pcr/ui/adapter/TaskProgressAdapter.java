/*
 * Passes the titles, icons and counts straight to BadgeGridAdapter; every cell's drawing and the
 * setNumber update belong to that base class.
 */
package com.valdelix.pcr.ui.adapter;

import android.content.Context;

/**
 * The "my tasks" row of the mine tab: one cell a task state (icon and title) with a badge that
 * shows how many of the user's tasks are in that state. setNumber puts in the counts of the last
 * user record and redraws the row.
 */
public class TaskProgressAdapter extends BadgeGridAdapter {

    public TaskProgressAdapter(String[] titles, int[] images, int[] numbers, Context context) {
        super(titles, images, numbers, context);
    }
}
