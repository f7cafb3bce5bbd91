/*
 * Unwraps a toll gantry and station count result and passes its data, with the fragment given at
 * construction, to AccountInfoFragment.updateStationCount.
 */
package app.features.index.callbacks

import com.app.features.index.AccountInfoFragment
import com.app.library.remote.data.model.DataObjectModel
import com.app.library.remote.data.model.bean.TollGantryAndStationCountResponseBean

/**
 * 账户信息页面 — 更新账户统计数据
 *
 * 将 TollGantryAndStationCountResponseBean 返回数据交给 AccountInfoFragment.updateStationCount() 展示
 */
class AccountInfoTollStatsAction(
    private val fragment: AccountInfoFragment
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        // Generic arguments are erased, so the cast checks only DataObjectModel and throws for
        // null or any other class.
        @Suppress("UNCHECKED_CAST")
        val dataModel = arg as DataObjectModel<TollGantryAndStationCountResponseBean>
        AccountInfoFragment.updateStationCount(fragment, dataModel.data)
    }
}
