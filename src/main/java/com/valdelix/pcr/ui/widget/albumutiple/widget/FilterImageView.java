/*
 * Press feedback for an ImageView. setPressed, which the view calls as a touch starts and ends,
 * tints the picture with translucent black and removes the tint on release.
 */
package com.valdelix.pcr.ui.widget.albumutiple.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that darkens its picture while pressed, so a tap on an upload slot or an album cell is
 * visible.
 */
public class FilterImageView extends ImageView {
    /**
     * Black at alpha 0x66 out of 0xFF, about 40% opaque.
     */
    private static final int PRESSED_FILTER = Color.argb(0x66, 0, 0, 0);

    public FilterImageView(Context context) {
        super(context);
    }

    public FilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            // SRC_ATOP draws the tint only over the picture's opaque pixels. clearColorFilter on
            // release also removes any other filter set on this view.
            setColorFilter(PRESSED_FILTER, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
