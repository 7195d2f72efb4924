/*
 * Callback a ChoiceDialog calls once with the chosen item's text and its index.
 */
package com.valdelix.pcr.ui.widget;

/**
 * Receives the choice made in a ChoiceDialog: the text of the tapped item and its index, 0 for the
 * first item and 1 for the second.
 */
public interface OnPickListener {
    void onPick(String text, int which);
}
