/*
 * Base RecyclerView adapter that holds the row data and the RecyclerView it is attached to. The
 * row count is always data.size, so any change to data needs a matching notify call before the
 * list redraws.
 */
package app.adapter.listener

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView 适配器 基类(app.adapter.RecyclerAdapter 指的也是它)
 *
 * 持有数据列表和所关联的 RecyclerView，行数即数据条数
 */
abstract class BaseRecyclerAdapter<T, VH : RecyclerView.ViewHolder>(
    @LayoutRes val layoutResId: Int,
    var data: MutableList<T>
) : RecyclerView.Adapter<VH>() {

    /**
     * 关联的 RecyclerView，未关联时为 null
     */
    var recyclerView: RecyclerView? = null

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Set here and set back to null on detach, so code that reads recyclerView outside the
        // attached period must handle null.
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }
}
