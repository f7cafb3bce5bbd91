/*
 * A single no-argument callback for requesting that more items be loaded.
 */
package app.adapter.loadmore.listener

/**
 * 加载更多监听器
 */
interface OnLoadMoreListener {

    fun onLoadMore()
}
