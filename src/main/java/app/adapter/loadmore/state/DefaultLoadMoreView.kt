/*
 * Supplies the four state views by looking up fixed view ids in the bound holder. The layout used
 * for the row must contain all four ids, because LoadMoreView.convert asks for every one of them
 * on each call.
 */
package app.adapter.loadmore.state

import android.view.View
import app.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DefaultLoadMoreView : LoadMoreView() {

    override fun getLoadingView(holder: BaseViewHolder): View {

        return holder.getView(R.id.load_more_loading_view)
    }

    override fun getCompleteView(holder: BaseViewHolder): View {

        return holder.getView(R.id.load_more_load_complete_view)
    }

    override fun getFailView(holder: BaseViewHolder): View {

        return holder.getView(R.id.load_more_load_fail_view)
    }

    override fun getEndView(holder: BaseViewHolder): View {

        return holder.getView(R.id.load_more_load_end_view)
    }
}
