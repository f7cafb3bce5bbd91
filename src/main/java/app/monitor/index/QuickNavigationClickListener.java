/*
 * Forwards a shortcut row click to the adapter's listener, passing the item at the position saved
 * at bind time; does nothing while no listener is set.
 */
package app.monitor.index;

import android.view.View;

/** 快捷导航按钮点击监听器 */
public class QuickNavigationClickListener implements View.OnClickListener {

    public final QuickNavigationAdapter adapter;
    public final int position;

    public QuickNavigationClickListener(QuickNavigationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onItemClick(adapter.items.get(position));
    }

}
