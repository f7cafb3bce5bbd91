/*
 * Unwraps an app menu result and forwards its data to the updateMenu method of the fragment given
 * at construction.
 */
package app.features.index.callbacks

import com.app.features.index.FunctionServiceFragment
import com.app.library.remote.data.model.DataObjectModel
import com.app.library.remote.data.model.bean.AppMenuResponseBean

/**
 * 功能服务页面 — 菜单更新
 *
 * 将 AppMenuResponseBean 返回数据交给 FunctionServiceFragment.updateMenu() 展示
 */
class FunctionServiceMenuAction(
    private val fragment: FunctionServiceFragment
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        // The cast verifies only DataObjectModel, since the AppMenuResponseBean argument is erased
        // at runtime.
        @Suppress("UNCHECKED_CAST")
        val dataModel = arg as DataObjectModel<AppMenuResponseBean>
        fragment.updateMenu(dataModel.data)
    }
}
