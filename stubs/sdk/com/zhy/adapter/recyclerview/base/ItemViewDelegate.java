// Stand-in for the multi-type RecyclerView adapter's item delegate: one row type, with its layout,
// the items it takes and how it fills a row.
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
