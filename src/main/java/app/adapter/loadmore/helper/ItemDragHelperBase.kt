/*
 * Holds the touch helper and adapter used for dragging, and checks positions against that adapter.
 */
package app.adapter.loadmore.helper

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.adapter.listener.BaseRecyclerAdapter

open class ItemDragHelperBase {

	/**触摸事件处理帮助类*/
	var itemTouchHelper: ItemTouchHelper? = null

	/**与该触摸事件处理帮助类相关联的recyclerView适配器*/
	var adapter: BaseRecyclerAdapter<*, *>? = null


	fun isPositionDraggable( position: Int): Boolean {

		// Accepts 0 until itemCount. With no adapter the count is 0, so every position fails.
		return position >= 0 && position < (adapter?.itemCount ?: 0)
	}

	fun getItemPosition(viewHolder: RecyclerView.ViewHolder): Int {

		// Gives RecyclerView.NO_POSITION (-1) for an unbound holder, which isPositionDraggable
		// rejects.
		return viewHolder.bindingAdapterPosition
	}
}
