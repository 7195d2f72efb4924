// Stand-in for the PullToRefresh ScrollView of the library fork: a PullToRefreshBase around a
// ReboundScrollView; the child declared in XML goes inside that ScrollView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshScrollView extends PullToRefreshBase<ReboundScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ReboundScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // The XML attributes (scrollbars, fillViewport…) apply to the ScrollView; id, padding,
        // background and visibility stay on this outer view.
        ReboundScrollView scrollView = new ReboundScrollView(context, attrs);
        scrollView.setId(generateViewId());
        scrollView.setVisibility(VISIBLE);
        scrollView.setPadding(0, 0, 0, 0);
        scrollView.setBackground(null);
        return scrollView;
    }
}
