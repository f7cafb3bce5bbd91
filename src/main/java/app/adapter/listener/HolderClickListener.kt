/*
 * Forwards a click on a view inside a row to the provider of that row's view type, passing the
 * clicked view and the row's current item and position.
 */
package app.adapter.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 点击事件监听器(扩展整个布局中需要点击事件的控件)
 */
class HolderClickListener<T>(private val adapter: BaseItemAdapter<T>,private val holder: BaseViewHolder):View.OnClickListener{
    override fun onClick(v: View) {
        val position = holder.adapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val itemViewType = holder.itemViewType
        val item = adapter.getDelegates().get(itemViewType)
        val data = adapter.data[position]
        // Throws if no provider is registered for this view type.
        item!!.onItemChildClick(holder, v, data,position)
    }
}
