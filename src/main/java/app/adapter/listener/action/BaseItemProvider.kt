/*
 * Sets out what one view type in a multi-type list adapter must supply: its view type number, its
 * layout and a convert method that binds an item to a holder. Click, long-press and attach/detach
 * hooks are optional overrides. By default they do nothing, and the long-press hooks return false
 * so the event is not consumed.
 */
package app.adapter.listener.action

import android.view.View
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlin.LazyThreadSafetyMode.NONE

abstract class BaseItemProvider<T> {

    /**
     * Both lists are created on first access without synchronization, so use them from a single
     * thread.
     */
    val headers: ArrayList<Any> by lazy(NONE, ::ArrayList)

    val footers: ArrayList<Any> by lazy(NONE, ::ArrayList)


    abstract fun getItemViewType(): Int

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun convert(holder: BaseViewHolder, item: T)

    open fun onItemChildClick(holder: BaseViewHolder, view: View, data: T?, position: Int) {


    }

    /**
     * Returns false by default, so a long press on a child view is not consumed.
     */
    open fun onItemChildLongClick(holder: BaseViewHolder, view: View, data: T?, position: Int): Boolean {
        return false
    }

    /**
     * 整行点击，默认不处理
     */
    open fun onClick(holder: BaseViewHolder, view: View, data: T, position: Int) {
    }

    /**
     * 整行长按，默认不消费
     */
    open fun onLongClick(holder: BaseViewHolder, view: View, data: T, position: Int): Boolean {
        return false
    }

    open fun onViewAttachedToWindow(holder: BaseViewHolder) {
    }

    open fun onViewDetachedFromWindow(holder: BaseViewHolder) {
    }
}
