/*
 * Takes an industry news result and hands the inner list, read as data.data, to
 * IndexFragment.showBanner with the fragment given at construction.
 */
package app.features.index.callbacks

import com.app.features.index.IndexFragment
import com.app.library.remote.data.model.ResObjectModel
import com.app.library.remote.data.model.bean.IndustryNewsResponseBean

/**
 * 首页 — 数据列表处理
 *
 * 将 ResObjectModel 中的列表数据交给 IndexFragment.showBanner() 展示
 */
class IndexDataListAction(
    private val fragment: IndexFragment
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        @Suppress("UNCHECKED_CAST")
        val listModel = arg as ResObjectModel<IndustryNewsResponseBean>
        // Two levels are unwrapped here: the model's data, then that object's own data field.
        IndexFragment.showBanner(fragment, listModel.data.data)
    }
}
