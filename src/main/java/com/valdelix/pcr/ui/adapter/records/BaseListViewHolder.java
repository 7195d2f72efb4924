/*
 * Makes each holder's view lazily and only once: getHolderView calls initHolderView on first use,
 * tags the view with the holder and returns that same view afterwards. initHolderView must not
 * call getHolderView, which would recurse, and bindData may only run once the view exists.
 */
package com.valdelix.pcr.ui.adapter.records;

import android.view.View;

/**
 * A piece of screen built in code: a list row of the record adapters, or a section that
 * LeaguerRenewActivity stacks into its page. The view is made on the first getHolderView() call
 * and carries this holder as its tag, so an adapter can take the holder back from a recycled row.
 */
public abstract class BaseListViewHolder {
    private View holderView;

    /**
     * Inflates the holder's view and finds its children.
     */
    protected abstract View initHolderView();

    /**
     * Shows one item in the view; sections that show no item leave it empty.
     */
    public abstract void bindData(Object data);

    public View getHolderView() {
        if (holderView == null) {
            holderView = initHolderView();
            holderView.setTag(this);
        }
        return holderView;
    }
}
