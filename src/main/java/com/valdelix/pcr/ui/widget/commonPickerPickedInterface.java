/*
 * Callback a CommonPickerView calls with the chosen item's text and its position.
 */
package com.valdelix.pcr.ui.widget;

/**
 * Receives the choice made in a CommonPickerView: the text of the tapped item and its index, 0 for
 * the first item and 1 for the second.
 */
public interface commonPickerPickedInterface {
    void pickerPicked(String str, int position);
}
