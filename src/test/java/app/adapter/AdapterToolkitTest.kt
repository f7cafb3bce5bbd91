/*
 * Exercises the adapter toolkit on a real RecyclerView under Robolectric: clicks routed by view
 * type to item providers, drag-position bounds, load-more posting and retry, and the load-more
 * view's visibility per status. The show helper registers one provider per view type before
 * attaching the adapter. It then lays the list out on an activity and idles the looper, so holders
 * exist before any test reads them.
 */
package app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.listener.BaseItemAdapter
import app.adapter.listener.HolderClickListener
import app.adapter.listener.action.BaseItemProvider
import app.adapter.loadmore.helper.ItemDragHelperBase
import app.adapter.loadmore.helper.LoadMoreHelper
import app.adapter.loadmore.helper.RetryClickListener
import app.adapter.loadmore.listener.OnLoadMoreListener
import app.adapter.loadmore.state.DefaultLoadMoreView
import app.adapter.loadmore.state.LoadMoreStatus
import com.app.hgsoft.smart.road.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AdapterToolkitTest {

    /** Draws its rows' data as text and records the clicks it receives. */
    private class TextProvider(private val type: Int) : BaseItemProvider<Any>() {
        /**
         * Each entry records the kind of click, the adapter position and the item, so an assertion
         * shows which provider received which click.
         */
        val clicks = ArrayList<String>()
        override fun getItemViewType() = type
        override fun getLayoutId() = R.layout.item_service_root_node
        override fun convert(holder: BaseViewHolder, item: Any) {
            holder.getView<TextView>(R.id.tv_title).text = item.toString()
        }
        override fun onClick(holder: BaseViewHolder, view: View, data: Any, position: Int) {
            clicks.add("row $position $data")
        }
        override fun onItemChildClick(holder: BaseViewHolder, view: View, data: Any?, position: Int) {
            clicks.add("child $position $data")
        }
    }

    /** Strings are rows of type 0, anything else of type 1. */
    private class MixedAdapter(data: MutableList<Any>) : BaseItemAdapter<Any>(data) {
        /**
         * With a, 7, b this gives types 0, 1, 0, so 7 is drawn and clicked through numbers and
         * both letters through strings.
         */
        override fun getItemViewType(position: Int) = if (data[position] is String) 0 else 1
    }

    private val strings = TextProvider(0)
    private val numbers = TextProvider(1)

    private fun show(data: MutableList<Any>): Pair<MixedAdapter, RecyclerView> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = MixedAdapter(data)
        // Registered before the adapter is attached, so the first layout already finds a provider
        // for both types.
        adapter.getDelegates().put(0, strings)
        adapter.getDelegates().put(1, numbers)
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        activity.setContentView(list)
        ShadowLooper.idleMainLooper()
        return adapter to list
    }

    @Test
    fun aClickReachesTheProviderOfItsRowsViewTypeWithTheRowsData() {
        val (adapter, list) = show(mutableListOf("a", 7, "b"))
        val holders = (0..2).map { list.findViewHolderForAdapterPosition(it) as BaseViewHolder }
        assertEquals("7", (holders[1].itemView as TextView).text)

        // The row's built-in listener sends this click to the type-1 provider with position 1 and
        // item 7.
        holders[1].itemView.performClick()
        val child = holders[2].itemView
        // Replacing the row's listener with HolderClickListener makes the same kind of click
        // arrive as a child click, here for position 2 and item b.
        child.setOnClickListener(HolderClickListener(adapter, holders[2]))
        child.performClick()

        assertEquals(listOf("row 1 7"), numbers.clicks)
        assertEquals(listOf("child 2 b"), strings.clicks)
    }

    @Test
    fun dragHelperAllowsTheAdaptersRowsAndGivesAHoldersPosition() {
        val (adapter, list) = show(mutableListOf("a", 7, "b"))
        val helper = ItemDragHelperBase()
        helper.adapter = adapter
        // With three rows, positions 0 and 2 are draggable, while -1 and 3 fall outside 0 to 2 and
        // are not.
        assertEquals(listOf(false, true, true, false), listOf(-1, 0, 2, 3).map { helper.isPositionDraggable(it) })
        assertEquals(1, helper.getItemPosition(list.findViewHolderForAdapterPosition(1)!!))
    }

    @Test
    fun loadMorePostsOnLoadMoreOnceAndRetryStartsItOnlyAfterFailOrComplete() {
        val (adapter, list) = show(mutableListOf("a"))
        var loads = 0
        val helper = LoadMoreHelper()
        helper.adapter = adapter
        helper.loadMoreListener = object : OnLoadMoreListener {
            override fun onLoadMore() {
                loads++
            }
        }

        helper.loadMore()
        // A second call while the status is already Loading must not queue another load.
        helper.loadMore()
        assertEquals(LoadMoreStatus.Loading, helper.loadState)
        assertEquals(0, loads) // posted to the list, not run in place
        ShadowLooper.idleMainLooper()
        assertEquals(1, loads)

        val retry = RetryClickListener(helper)
        val expected = listOf(LoadMoreStatus.Loading to 1, LoadMoreStatus.End to 1,
            LoadMoreStatus.Fail to 2, LoadMoreStatus.Complete to 3)
        // Retry starts a load only from Fail or Complete: Loading and End leave the count at 1,
        // Fail raises it to 2, and Complete raises it to 3.
        for ((state, count) in expected) {
            helper.loadState = state
            retry.onClick(list)
            ShadowLooper.idleMainLooper()
            assertEquals(state.name, count, loads)
        }
        // A retry that starts a load leaves the status at Loading.
        assertEquals(LoadMoreStatus.Loading, helper.loadState)
    }

    @Test
    fun loadMoreViewShowsTheOneViewOfEachStatus() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val holder = BaseViewHolder(LayoutInflater.from(activity).inflate(R.layout.view_load_more, null))
        val views = mapOf(LoadMoreStatus.Loading to R.id.load_more_loading_view,
            LoadMoreStatus.Complete to R.id.load_more_load_complete_view,
            LoadMoreStatus.Fail to R.id.load_more_load_fail_view,
            LoadMoreStatus.End to R.id.load_more_load_end_view)
        // Every status needs an entry in views; a missing one would expect a null id, which the
        // filter never yields, so the test would fail.
        for (status in LoadMoreStatus.values()) {
            DefaultLoadMoreView().convert(holder, status)
            // Exactly one of the four views may be visible, and it must be the one mapped to this
            // status.
            assertEquals(listOf(views[status]), views.values.filter { holder.getView<View>(it).visibility == View.VISIBLE })
        }
    }
}
