/*
 * Whole-row click listener attached once per holder. It keeps the provider but reads position and
 * item on each click, since a recycled holder shows different rows over time.
 */
package app.adapter.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.listener.action.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 点击事件监听器(扩展每个布局的点击事件)
 */
internal class ItemClickListener<T>(private val adapter: BaseItemAdapter<T>,private val holder: BaseViewHolder,private val item: BaseItemProvider<T>):View.OnClickListener{
    override fun onClick(v: View) {
        val position = holder.adapterPosition
        // A row being removed or not yet laid out reports NO_POSITION and is ignored.
        if (position == RecyclerView.NO_POSITION) return
        val data = adapter.data[position]
        item.onClick(holder, v, data,position)
    }
}
