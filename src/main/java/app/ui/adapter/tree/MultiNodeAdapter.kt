package app.ui.adapter.tree

import androidx.fragment.app.FragmentActivity
import app.ui.adapter.tree.model.ServiceGroupNode
import app.ui.adapter.tree.model.ServiceTreeNode
import app.ui.adapter.tree.provider.FooterNodeProvider
import app.ui.adapter.tree.provider.RootNodeProvider
import app.ui.adapter.tree.provider.SecondNodeProvider
import java.lang.ref.WeakReference

/**
 * Providers are registered in the init block, so a provider that is not a b throws during
 * construction.
 */
class MultiNodeAdapter(
    activity: FragmentActivity
) : a.c.a.a.a.f(null) {
    // 节点的id集合
    private val itemTypes = hashSetOf<Int>()

    init {
        // Types 0 and 2 are recorded in itemTypes so the a(type) override reports them as true. No
        // type is recorded for the provider on the next line.
        a(RootNodeProvider().also { itemTypes.add(0) })
        a(SecondNodeProvider(activity))
        a(FooterNodeProvider().also { itemTypes.add(2) })
    }

    override fun a(provider: a.c.a.a.a.a.a_2<*>) {
        if (provider is a.c.a.a.a.a.b<*>) {
            val adapterRef = WeakReference(this)
            this.a().put(provider.a(), provider)
        } else {
            throw IllegalStateException("Please add BaseNodeProvider, no BaseItemProvider!")
        }
    }

    /**
     * 节点对应的视图类型：分组 0，服务项 1，其余(分组的底部节点) 2
     */
    override fun a(data: List<a.c.a.a.a.i.a.b>, position: Int): Int = when (data[position]) {
        is ServiceGroupNode -> 0
        is ServiceTreeNode -> 1
        else -> 2
    }

    /**
     * 重写父类方法
     */
    override fun a(type: Int): Boolean {
        // True if either the parent accepts the type or it is 0 or 2.
        return super.a(type) || itemTypes.contains(type)
    }

    /**
     * 将多层次数据平铺成一层
     * @param list 数据
     * @param isExpanded true 铺平全部并全部展开，false 只铺平已展开的并全部收起，null 只铺平已展开的
     */
    fun flatData(
        list: Collection<a.c.a.a.a.i.a.b>,
        isExpanded: Boolean? = null
    ): MutableList<a.c.a.a.a.i.a.b> {
        // Output is depth-first, with each node before its descendants. Example: R with children A
        // and B, and A with child C, gives R, A, C, B.
        return mutableListOf<a.c.a.a.a.i.a.b>().apply {
            list.forEach {
                add(it)
                if (it is a.c.a.a.a.i.a.a_2) {
                    // With isExpanded true, children are always included. With false or null, they
                    // are included only when it.c() is true.
                    if (isExpanded == true || it.c()) {
                        it.b() ?.let { nodes ->
                            if (nodes.isNotEmpty()) {
                                addAll(flatData(nodes, isExpanded))
                            }
                        }
                    }
                    // Runs after the children are flattened. A null isExpanded leaves the node as
                    // it is.
                    isExpanded ?.let { isExpand -> it.a(isExpand) }
                } else {
                    // Nodes that are not a_2 always have their children flattened, whatever
                    // isExpanded is.
                    it.b() ?.let { nodes ->
                        if (nodes.isNotEmpty()) {
                            addAll(flatData(nodes, isExpanded))
                        }
                    }
                }
                (it as? a.c.a.a.a.i.a.c) ?. a() ?. let { item ->
                    add(item)
                }
            }
        }
    }
}
