/*
 * Long-click counterpart of HolderClickListener: forwards to the provider's onItemChildLongClick
 * for the row's view type, with the item and position read at the moment of the press.
 */
package app.adapter.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 长按事件监听器(扩展整个布局中需要长按事件的控件)
 */
class HolderLongClickListener<T>(private val adapter: BaseItemAdapter<T>,private val holder: BaseViewHolder):View.OnLongClickListener{
    override fun onLongClick(v: View): Boolean {
        val position = holder.adapterPosition
        // Returning false leaves the event unconsumed when the row has no position.
        if (position == RecyclerView.NO_POSITION) return false
        val itemViewType = holder.itemViewType
        val item = adapter.getDelegates().get(itemViewType)
        val data = adapter.data[position]
        return item!!.onItemChildLongClick(holder, v, data,position)
    }
}
