/*
 * Callback contract through which callers add buttons to a new row's menu.
 */
package com.valdelix.pcr.ui.widget.swipemenulistview;

/**
 * Fills the swipe menu of a row; called once for every row view the list creates.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
