package app.ui.adapter.tree

import androidx.fragment.app.FragmentActivity
import app.ui.adapter.tree.model.ServiceGroupNode
import app.ui.adapter.tree.model.ServiceTreeNode
import app.ui.adapter.tree.provider.FooterNodeProvider
import app.ui.adapter.tree.provider.RootNodeProvider
import app.ui.adapter.tree.provider.SecondNodeProvider
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.entity.node.NodeFooterImp
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.provider.BaseNodeProvider

/**
 * Providers are registered in the init block, so a provider that is not a BaseNodeProvider throws
 * during construction.
 */
class MultiNodeAdapter(
    activity: FragmentActivity
) : BaseNodeAdapter(null) {
    // 节点的id集合
    private val itemTypes = hashSetOf<Int>()

    init {
        // Types 0 and 2 are recorded in itemTypes so the isFixedViewType override reports them as
        // true. No type is recorded for the provider on the next line.
        addItemProvider(RootNodeProvider().also { itemTypes.add(0) })
        addItemProvider(SecondNodeProvider(activity))
        addItemProvider(FooterNodeProvider().also { itemTypes.add(2) })
    }

    override fun addItemProvider(provider: BaseItemProvider<BaseNode>) {
        if (provider is BaseNodeProvider) {
            this.mItemProviders.put(provider.itemViewType, provider)
        } else {
            throw IllegalStateException("Please add BaseNodeProvider, no BaseItemProvider!")
        }
    }

    /**
     * 节点对应的视图类型：分组 0，服务项 1，其余(分组的底部节点) 2
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int = when (data[position]) {
        is ServiceGroupNode -> 0
        is ServiceTreeNode -> 1
        else -> 2
    }

    /**
     * 重写父类方法
     */
    override fun isFixedViewType(type: Int): Boolean {
        // True if either the parent accepts the type or it is 0 or 2.
        return super.isFixedViewType(type) || itemTypes.contains(type)
    }

    /**
     * 将多层次数据平铺成一层
     * @param list 数据
     * @param isExpanded true 铺平全部并全部展开，false 只铺平已展开的并全部收起，null 只铺平已展开的
     */
    fun flatData(
        list: Collection<BaseNode>,
        isExpanded: Boolean? = null
    ): MutableList<BaseNode> {
        // Output is depth-first, with each node before its descendants. Example: R with children A
        // and B, and A with child C, gives R, A, C, B.
        return mutableListOf<BaseNode>().apply {
            list.forEach {
                add(it)
                if (it is BaseExpandNode) {
                    // With isExpanded true, children are always included. With false or null, they
                    // are included only when it.isExpanded is true.
                    if (isExpanded == true || it.isExpanded) {
                        it.childNode ?.let { nodes ->
                            if (nodes.isNotEmpty()) {
                                addAll(flatData(nodes, isExpanded))
                            }
                        }
                    }
                    // Runs after the children are flattened. A null isExpanded leaves the node as
                    // it is.
                    isExpanded ?.let { isExpand -> it.isExpanded = isExpand }
                } else {
                    // Nodes that are not a BaseExpandNode always have their children flattened, whatever
                    // isExpanded is.
                    it.childNode ?.let { nodes ->
                        if (nodes.isNotEmpty()) {
                            addAll(flatData(nodes, isExpanded))
                        }
                    }
                }
                (it as? NodeFooterImp) ?. footerNode ?. let { item ->
                    add(item)
                }
            }
        }
    }
}
