/*
 * Runs load-more paging for an adapter. loadMore sets the state to Loading and refreshes the row
 * at index data.size, which is 10 for ten items. It then posts a LoadMoreTask, so the listener
 * runs on a later pass of the main loop.
 */
package app.adapter.loadmore.helper

import app.adapter.listener.BaseRecyclerAdapter
import app.adapter.loadmore.listener.OnLoadMoreListener
import app.adapter.loadmore.state.LoadMoreStatus
import app.adapter.loadmore.state.LoadMoreView

open class LoadMoreHelper {

	lateinit var adapter: BaseRecyclerAdapter<*, *>

	var loadMoreListener: OnLoadMoreListener? = null

	var loadMoreEnabled = false

	var loadMoreEndless = false

	var loadMoreView: LoadMoreView? = null

	var loadState: LoadMoreStatus? = null


	val dataCount: Int
		get() = adapter.run { data.size }


	fun loadMore() {

		// Calls made while a load is still pending are ignored.
		if (loadState == LoadMoreStatus.Loading) return

		loadState = LoadMoreStatus.Loading

		adapter.notifyItemChanged(dataCount)

		loadState = LoadMoreStatus.Loading

		adapter.recyclerView?.post(LoadMoreTask(this))
	}
}
