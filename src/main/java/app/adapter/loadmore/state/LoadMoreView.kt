/*
 * Turns a load-more state into visibility for four subviews of the row. Subclasses find the
 * loading, complete, fail and end views in a holder. convert shows only the view that matches the
 * state and hides the other three. Hidden views are set to GONE, so they take no layout space.
 */
package app.adapter.loadmore.state

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class LoadMoreView {

    abstract fun getLoadingView(holder: BaseViewHolder): View

    abstract fun getCompleteView(holder: BaseViewHolder): View

    abstract fun getFailView(holder: BaseViewHolder): View

    abstract fun getEndView(holder: BaseViewHolder): View


    /**
     * Each branch sets all four views, so the result does not depend on what a recycled holder
     * showed before. For example, Fail after Loading hides the loading view and shows the fail
     * view.
     */
    open fun convert(holder: BaseViewHolder, loadMoreStatus: LoadMoreStatus) {

        when (loadMoreStatus) {
            LoadMoreStatus.Complete -> {
                setVisible(getLoadingView(holder), false)
                setVisible(getCompleteView(holder), true)
                setVisible(getFailView(holder), false)
                setVisible(getEndView(holder), false)
            }
            LoadMoreStatus.Fail -> {
                setVisible(getLoadingView(holder), false)
                setVisible(getCompleteView(holder), false)
                setVisible(getFailView(holder), true)
                setVisible(getEndView(holder), false)
            }
            LoadMoreStatus.Loading -> {
                setVisible(getLoadingView(holder), true)
                setVisible(getCompleteView(holder), false)
                setVisible(getFailView(holder), false)
                setVisible(getEndView(holder), false)
            }
            LoadMoreStatus.End -> {
                setVisible(getLoadingView(holder), false)
                setVisible(getCompleteView(holder), false)
                setVisible(getFailView(holder), false)
                setVisible(getEndView(holder), true)
            }
        }
    }

    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
