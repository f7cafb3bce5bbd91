package app.features.index.callbacks

import app.util.ToastUtil
import com.app.features.index.IndexFragment
import com.app.library.remote.data.model.BaseModel
import com.hgsoft.log.LogUtil

/**
 * 首页 — 处理状态变更
 *
 * 记录错误信息，并根据 BaseModel.id 分发不同的 ViewModel 状态调用：
 * - id == "1": ViewModel.showLoading() — 显示加载中状态
 * - id == "2": ViewModel.refresh() — 刷新数据
 * - id == "3": ToastUtil.showToast(message) + ViewModel.showNetworkError() — 显示提示并切换到网络错误状态
 * - id == "4": ViewModel.showEmpty() — 显示空状态
 * - id == "5": ToastUtil.showToast(message) + ViewModel.showError() — 显示提示并切换到错误状态
 */
class IndexStatusAction(
    private val fragment: IndexFragment
) : (Any?) -> Unit {

    /**
     * Every status is logged first; ids outside "1" to "5" do nothing further.
     */
    override fun invoke(arg: Any?) {
        val baseModel = arg as BaseModel
        LogUtil.i(fragment.logTag, "错误信息：${baseModel.messageOrMsg}")
        if (baseModel.id == "1") {
            // 显示加载中状态
            fragment.viewModel.showLoading()
        } else if (baseModel.id == "2") {
            // 刷新数据
            fragment.viewModel.refresh()
        } else if (baseModel.id == "3") {
            // The toast shows the same message that was logged, before the state switches to
            // network error.
            ToastUtil.showToast(baseModel.messageOrMsg)
            fragment.viewModel.showNetworkError()
        } else if (baseModel.id == "4") {
            fragment.viewModel.showEmpty()
        } else if (baseModel.id == "5") {
            // Same toast-then-state order as "3", but ending in the general error state.
            ToastUtil.showToast(baseModel.messageOrMsg)
            fragment.viewModel.showError()
        }
    }
}
