/*
 * Holds a title, an image and a number view for reuse.
 */
package com.valdelix.pcr.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewTHolder {
    public TextView title;
    public ImageView image;
    public TextView number;
}
