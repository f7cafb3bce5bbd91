/*
 * Unwraps a tenant info result and passes its data, with the fragment given at construction, to
 * IndexFragment.showStationName.
 */
package app.features.index.callbacks

import com.app.features.index.IndexFragment
import com.app.library.remote.data.model.DataObjectModel
import com.app.library.remote.data.model.bean.TenantInfoResponseBean

/**
 * 首页 — 租户信息处理
 *
 * 将 TenantInfoResponseBean 返回数据交给 IndexFragment.showStationName() 展示
 */
class IndexTenantInfoAction(
    private val fragment: IndexFragment
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        // Only DataObjectModel is checked at runtime; null or another class throws here.
        @Suppress("UNCHECKED_CAST")
        val dataModel = arg as DataObjectModel<TenantInfoResponseBean>
        IndexFragment.showStationName(fragment, dataModel.data)
    }
}
