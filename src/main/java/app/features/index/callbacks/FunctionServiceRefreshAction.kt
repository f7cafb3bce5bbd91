/*
 * Reacts to any BaseModel by asking the function service fragment's view model to refresh,
 * whatever the model carries.
 */
package app.features.index.callbacks

import com.app.features.index.FunctionServiceFragment
import com.app.library.remote.data.model.BaseModel

/**
 * 功能服务页面 — 刷新处理
 *
 * 收到 BaseModel 后调用 FunctionServiceFragment 的 ViewModel.refresh()
 */
class FunctionServiceRefreshAction(
    private val fragment: FunctionServiceFragment
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        // Throws for null or non-BaseModel input before refresh is reached.
        val baseModel = arg as BaseModel
        fragment.viewModel.refresh()
    }
}
