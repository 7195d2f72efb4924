/*
 * Callbacks that mark when a wheel starts and stops scrolling.
 */
package com.valdelix.pcr.ui.widget.jauker;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
