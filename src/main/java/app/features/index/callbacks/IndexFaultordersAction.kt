/*
 * Unwraps a fault order result and passes its data, with the fragment given at construction, to
 * IndexFragment.updateTodoCounts.
 */
package app.features.index.callbacks

import com.app.features.index.IndexFragment
import com.app.library.remote.data.model.DataObjectModel
import com.app.library.remote.data.model.bean.GetMyFaultordersResponseBean

/**
 * 首页 — 工单信息处理
 *
 * 将 GetMyFaultordersResponseBean 返回数据交给 IndexFragment.updateTodoCounts() 展示
 */
class IndexFaultordersAction(
    private val fragment: IndexFragment
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        // Only DataObjectModel is checked by this cast, because the GetMyFaultordersResponseBean
        // argument is erased.
        @Suppress("UNCHECKED_CAST")
        val dataModel = arg as DataObjectModel<GetMyFaultordersResponseBean>
        IndexFragment.updateTodoCounts(fragment, dataModel.data)
    }
}
