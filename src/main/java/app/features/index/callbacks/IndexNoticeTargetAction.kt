/*
 * Unwraps the user's notice target result and passes its data, with the fragment given at
 * construction, to IndexFragment.showFollowInfo.
 */
package app.features.index.callbacks

import com.app.features.index.IndexFragment
import com.app.library.remote.data.model.DataObjectModel
import com.app.library.remote.data.model.bean.QueryMyNoticeTargetResponseBean

/**
 * 首页 — 关注信息处理
 *
 * 将 QueryMyNoticeTargetResponseBean 返回数据交给 IndexFragment.showFollowInfo() 展示
 */
class IndexNoticeTargetAction(
    private val fragment: IndexFragment
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        // The cast checks only DataObjectModel and throws for null or another class; the type
        // argument is erased.
        @Suppress("UNCHECKED_CAST")
        val dataModel = arg as DataObjectModel<QueryMyNoticeTargetResponseBean>
        IndexFragment.showFollowInfo(fragment, dataModel.data)
    }
}
