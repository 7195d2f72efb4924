// Stand-in for the PullToRefresh loading layout interface: the texts the pull indicator shows while
// pulling, once past the trigger distance, and while refreshing.
package com.handmark.pulltorefresh.library;

/**
 * The library's interface also sets the last-updated text, the loading drawable and the typeface;
 * only the three labels exist here.
 */
public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
