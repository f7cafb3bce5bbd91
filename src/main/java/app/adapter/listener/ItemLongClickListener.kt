/*
 * Whole-row long-click listener: reads the row's item at press time and returns the provider's
 * onLongClick result, where true consumes the press.
 */
package app.adapter.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.listener.action.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 长按事件监听器(扩展每个布局长按事件)
 */
internal class ItemLongClickListener<T>(private val adapter: BaseItemAdapter<T>,private val holder: BaseViewHolder,
    private val item: BaseItemProvider<T>):View.OnLongClickListener{
    override fun onLongClick(v: View): Boolean {
        val position = holder.adapterPosition
        // With no position there is no item to pass, so the press is left unconsumed.
        if (position == RecyclerView.NO_POSITION) return false
        val data = adapter.data[position]
        return item.onLongClick(holder, v, data,position)
    }
}
