// Stand-in for BaseRecyclerViewAdapterHelper 3's item provider (not served): one row kind's type, layout, binding and click.
package com.chad.library.adapter.base.provider;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class BaseItemProvider<T> {

    /** The view type this provider draws. */
    public abstract int getItemViewType();

    /** The layout resource of its rows. */
    public abstract int getLayoutId();

    /** Binds one item to a row. */
    public abstract void convert(BaseViewHolder helper, T item);

    /** A tap on the row; does nothing unless overridden. */
    public void onClick(BaseViewHolder helper, View view, T data, int position) {
    }
}
