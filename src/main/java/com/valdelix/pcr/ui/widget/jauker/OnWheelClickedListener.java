/*
 * Callback for a click on the wheel item at itemIndex.
 */
package com.valdelix.pcr.ui.widget.jauker;

public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
