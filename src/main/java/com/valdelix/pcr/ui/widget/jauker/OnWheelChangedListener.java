/*
 * Callback for a wheel's value changing, given the old and new values.
 */
package com.valdelix.pcr.ui.widget.jauker;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
