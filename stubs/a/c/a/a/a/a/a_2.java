// Stand-in for BaseRecyclerViewAdapterHelper 3's item provider (shrunk name, not served): one row kind's type, layout, binding and click.
package a.c.a.a.a.a;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class a_2<T> {

    /** The view type this provider draws. */
    public abstract int a();

    /** The layout resource of its rows. */
    public abstract int b();

    /** Binds one item to a row. */
    public abstract void a(BaseViewHolder helper, T item);

    /** A tap on the row; does nothing unless overridden. */
    public void a(BaseViewHolder helper, View view, T item, int position) {
    }
}
