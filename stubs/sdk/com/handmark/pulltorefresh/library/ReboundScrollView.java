// Stand-in for the PullToRefresh fork's ReboundScrollView: a ScrollView (the refreshable view of
// PullToRefreshScrollView) that reports each scroll to its ScrollViewListener. No rebound animation.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ReboundScrollView extends ScrollView {

    private ScrollViewListener scrollViewListener;

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP && scrollViewListener != null) {
            scrollViewListener.onScrollFinished();
        }
        return handled;
    }
}
