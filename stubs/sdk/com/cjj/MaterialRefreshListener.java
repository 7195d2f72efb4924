// Stand-in for the MaterialRefreshLayout listener: told when the user pulls to refresh or to load
// more.
package com.cjj;

public abstract class MaterialRefreshListener {

    /** Pulled down at the top: reload; end with finishRefresh(). */
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /** Pulled up at the bottom (with setLoadMore(true)): load more; end with finishRefreshLoadMore(). */
    public abstract void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout);
}
