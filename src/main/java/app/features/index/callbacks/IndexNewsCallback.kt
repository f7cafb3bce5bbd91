/*
 * Opens home page news in a web view. A news item click loads the news detail page with the
 * clicked id as its id query parameter, and the more button loads the news list page. Both start
 * through the fragment's toStartActivity.
 */
package app.features.index.callbacks

import app.monitor.index.NewsBannerAdapter
import app.navigation.NavigationIntents
import com.app.features.index.IndexFragment

/**
 * 新闻点击回调
 *
 * 处理新闻项和"更多"按钮的点击事件
 */
class IndexNewsCallback(
    private val fragment: IndexFragment
) : NewsBannerAdapter.NewsClickListener {

    override fun onNewsClick(newsId: Int) {
        fragment.toStartActivity(
            NavigationIntents.createWebViewIntent(
                fragment.requireContext(),
                "https://portal.example/monitor-mobile-api/maintain/news_detail.html?id=$newsId"
            )
        )
    }

    override fun onMoreClick() {
        fragment.toStartActivity(
            NavigationIntents.createWebViewIntent(
                fragment.requireContext(),
                "https://portal.example/monitor-mobile-api/maintain/news.html"
            )
        )
    }
}
