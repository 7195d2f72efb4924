/*
 * Text source for a wheel: item count, item text by index, and maximum length.
 */
package com.valdelix.pcr.ui.widget.jauker;

public interface WheelAdapter {
    int getItemsCount();

    String getItem(int index);

    int getMaximumLength();
}
