/*
 * Holds the ordered buttons one row's swipe menu shows; getMenuItems returns the live list, so
 * changes to it reach the menu.
 */
package com.valdelix.pcr.ui.widget.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons revealed when a list row is swiped left, in order from left to right.
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
