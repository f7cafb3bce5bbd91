package app.features.index.callbacks

import com.app.features.index.AccountInfoFragment
import com.app.library.remote.data.model.BaseModel
import com.hgsoft.log.LogUtil

/**
 * 账户信息页面 — 处理状态变更
 *
 * 记录错误信息，并根据 BaseModel.id 分发不同的 ViewModel 状态调用：
 * - id == "1": ViewModel.showEmpty() — 显示空状态
 * - id == "2": ViewModel.refresh() — 刷新数据
 */
class AccountInfoStatusAction(
    private val fragment: AccountInfoFragment
) : (Any?) -> Unit {

    /**
     * The message is logged for every status; any id other than "1" or "2" is only logged.
     */
    override fun invoke(arg: Any?) {
        val baseModel = arg as BaseModel
        LogUtil.i(fragment.logTag, "错误信息：${baseModel.messageOrMsg}")
        if (baseModel.id == "1") {
            // 显示空状态
            fragment.viewModel.showEmpty()
        } else if (baseModel.id == "2") {
            // 刷新数据
            fragment.viewModel.refresh()
        }
    }
}
