/*
 * Takes the user's shortcut navigation list and passes the model's data to
 * IndexFragment.updateQuickNavigation along with the fragment given at construction.
 */
package app.features.index.callbacks

import com.app.features.index.IndexFragment
import com.app.library.remote.data.model.ResListModel
import com.app.library.remote.data.model.bean.QueryMyShortcutNavigationResponseBean

/**
 * 首页 — 快捷导航列表处理
 *
 * 将 ResListModel 中的列表数据交给 IndexFragment.updateQuickNavigation() 展示
 */
class IndexResListAction(
    private val fragment: IndexFragment
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        // Unlike the banner action, only one level is unwrapped here, and the element type goes
        // unchecked at runtime.
        @Suppress("UNCHECKED_CAST")
        val listModel = arg as ResListModel<QueryMyShortcutNavigationResponseBean>
        IndexFragment.updateQuickNavigation(fragment, listModel.data)
    }
}
