/*
 * Opens a tapped quick navigation entry in a web view, appending the entry's targetUrl to a fixed
 * maintenance base address.
 */
package app.features.index.callbacks

import app.monitor.index.QuickNavigationAdapter
import app.navigation.NavigationIntents
import com.app.features.index.IndexFragment
import com.app.library.remote.data.model.bean.QueryMyShortcutNavigationResponseBean

/**
 * 快捷导航点击回调
 *
 * 处理快捷导航项的点击事件，跳转到指定的网页
 */
class IndexShortcutNavCallback(
    private val fragment: IndexFragment
) : QuickNavigationAdapter.OnItemClickListener {

    override fun onItemClick(bean: QueryMyShortcutNavigationResponseBean?) {
        // With a null bean or a null targetUrl, string concatenation appends the literal text
        // "null" to the base.
        fragment.toStartActivity(
            NavigationIntents.createWebViewIntent(
                fragment.requireContext(),
                "https://portal.example/monitor-mobile-api/maintain/" + bean?.targetUrl
            )
        )
    }
}
