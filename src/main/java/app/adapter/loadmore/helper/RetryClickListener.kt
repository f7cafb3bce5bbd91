/*
 * Click handler for the load-more row. It loads again only from Fail or Complete, and ignores taps
 * while Loading or at End.
 */
package app.adapter.loadmore.helper

import android.view.View
import app.adapter.loadmore.state.LoadMoreStatus

class RetryClickListener(val helper: LoadMoreHelper): View.OnClickListener {

	override fun onClick(v: View?) {

		when (helper.loadState) {

			LoadMoreStatus.Fail -> helper.loadMore()

			LoadMoreStatus.Complete -> helper.loadMore()

			else -> Unit
		}
	}
}
