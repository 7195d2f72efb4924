/*
 * Adds nothing to BadgeGridAdapter: drawing, the 99+ cap and setNumber all come from the base
 * class, and the arrays are passed straight through.
 */
package com.valdelix.pcr.ui.adapter;

import android.content.Context;

/**
 * The tool grid of the mine tab (records, accounts, help pages, service): each cell its icon over
 * its title, with a badge for a count above 0.
 */
public class PictureAdapter extends BadgeGridAdapter {

    public PictureAdapter(String[] titles, int[] images, int[] numbers, Context context) {
        super(titles, images, numbers, context);
    }
}
