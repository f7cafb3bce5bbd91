/*
 * Service menu screen. onViewCreated sets up a four-column grid with MultiNodeAdapter and requests
 * the menu, and onActivityCreated, which runs after it, observes the menu and error events of the
 * same view model. updateMenu turns a menu tree into group and service nodes and replaces the
 * adapter's rows.
 */
package com.app.features.index

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.event.EventObserver
import app.features.index.callbacks.FunctionServiceMenuAction
import app.features.index.callbacks.FunctionServiceRefreshAction
import app.ui.adapter.tree.MultiNodeAdapter
import app.ui.adapter.tree.model.ServiceGroupNode
import app.ui.adapter.tree.model.ServiceTreeNode
import app.viewmodel.AppMenuViewModel
import com.app.library.remote.data.model.bean.AppMenuResponseBean
import com.chad.library.adapter.base.entity.node.BaseNode
import com.client.modules.index.R
import shared.lib.ui.viewmodel.factory.FragmentViewModelFactory

/**
 * 功能服务界面
 */
class FunctionServiceFragment : BaseFragment() {

    val viewModel by viewModels<AppMenuViewModel> { FragmentViewModelFactory.from(this) }

    /**
     * Set in onViewCreated; using it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: MultiNodeAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner ties the observer to the current view. It stops when
        // that view is destroyed and is attached afresh for the next one.
        viewModel.appMenu.observe(viewLifecycleOwner, EventObserver(FunctionServiceMenuAction(this)))
        // 请求失败时重新获取
        viewModel.error.observe(viewLifecycleOwner, EventObserver(FunctionServiceRefreshAction(this)))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_function_service, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 视图模型比 Activity 活得久（如旋转屏幕），每次创建视图时换成当前的 Activity
        viewModel.context = requireActivity()
        adapter = MultiNodeAdapter(requireActivity())
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_function_service)
        // 服务项每行 4 个，分组标题和底部占满一行
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        recyclerView.adapter = adapter
        // The menu is requested before the observers exist. LiveData holds the latest value, so a
        // result that arrives first still reaches them when onActivityCreated starts observing.
        viewModel.loadAppMenu()
    }

    /**
     * 展示菜单：菜单树 Menu → Children → ChildrenTwo → ChildrenThree 中，每个 ChildrenTwo 为一组，
     * 其下的 ChildrenThree 为组内服务项(图标、名称、链接)
     */
    fun updateMenu(appMenuResponseBean: AppMenuResponseBean) {
        val groups = mutableListOf<BaseNode>()
        // Example: one Menu whose Children hold two ChildrenTwo with 3 and 5 items gives two group
        // nodes of 3 and 5 services. The outer levels add no rows, and a ChildrenTwo without items
        // still gives an empty group.
        for (menu in appMenuResponseBean.menu) {
            for (children in menu.children) {
                for (childrenTwo in children.children) {
                    val services = childrenTwo.children.map<_, BaseNode> {
                        ServiceTreeNode(it.icon, it.text, it.link)
                    }
                    groups.add(ServiceGroupNode(services, childrenTwo.text))
                }
            }
        }
        adapter.data = adapter.flatData(groups)
    }

    override fun releaseResources() {
        // 没有需要额外释放的资源
    }
}
