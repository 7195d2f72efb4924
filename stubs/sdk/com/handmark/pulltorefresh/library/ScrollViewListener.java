// Stand-in for the PullToRefresh fork's scroll listener: told of every scroll of a ReboundScrollView
// and of the end of each touch scroll.
package com.handmark.pulltorefresh.library;

import android.widget.ScrollView;

public interface ScrollViewListener {

    void onScrollChanged(ScrollView scrollView, int x, int y, int oldX, int oldY);

    void onScrollFinished();
}
