/*
 * Multi-type RecyclerView adapter that keeps one BaseItemProvider per view type in a SparseArray.
 * Each row's provider is used at every stage: inflating its layout, wiring whole-row click and
 * long-click, binding data, and window attach and detach. A provider must be put into
 * getDelegates() for every view type the adapter produces before rows are created.
 */
package app.adapter.listener

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.listener.action.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * RecyclerView 扩展适配器 基类
 */
abstract class BaseItemAdapter<T> : BaseRecyclerAdapter<T,BaseViewHolder> {

    constructor(
        data: MutableList<T>
    ) : super(0, data)

    /**
     * Renames the JVM getter so it does not clash with the public getDelegates() method.
     */
    @get:JvmName("delegateMap")
    private val delegates by lazy(LazyThreadSafetyMode.NONE) { SparseArray<BaseItemProvider<T>?>() }

    fun getDelegates(): SparseArray<BaseItemProvider<T>?> {
        return delegates
    }

    /**
     * get the specific [BaseItemProvider] by view type
     */
    open fun getDelegate(viewType: Int): BaseItemProvider<T>? {
        return delegates[viewType]
    }

    /**
     * 按视图类型取 provider 的布局创建行，整行的点击和长按交给该 provider
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // A view type with no registered provider throws here.
        val provider = getDelegate(viewType)!!
        val holder = BaseViewHolder(LayoutInflater.from(parent.context).inflate(provider.getLayoutId(), parent, false))
        holder.itemView.setOnClickListener(ItemClickListener(this, holder, provider))
        holder.itemView.setOnLongClickListener(ItemLongClickListener(this, holder, provider))
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Binding looks the provider up again by the holder's type, so that type also needs a
        // registered provider.
        getDelegate(holder.itemViewType)!!.convert(holder, data[position])
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val type = holder.itemViewType
        val delegate = getDelegate(type)
        delegate?.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val type = holder.itemViewType
        val delegate = getDelegate(type)
        delegate?.onViewDetachedFromWindow(holder)
    }


}
