/*
 * A Runnable that calls the helper's load-more listener if one is set.
 */
package app.adapter.loadmore.helper

class LoadMoreTask(val helper: LoadMoreHelper) : Runnable {

	override fun run() = helper.run { loadMoreListener?.onLoadMore() ?: Unit }
}
