/*
 * Feeds the price-range labels to ScreenChoiceAdapter unchanged; the drawing and the choice logic
 * live in that base class.
 */
package com.valdelix.pcr.ui.adapter;

import android.content.Context;

/**
 * The task hall's price-range list (1-50元 … 500+元). The chosen range is drawn in orange-red with
 * a tick; -1 (no range) chooses none.
 */
public class ScreenPayAdapter extends ScreenChoiceAdapter {

    public ScreenPayAdapter(Context context, String[] pays) {
        super(context, pays);
    }
}
