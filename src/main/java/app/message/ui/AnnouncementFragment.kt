/*
 * Shows announcements as a paged list that loads through pull-to-refresh. onViewCreated sets up
 * the refresh layout and adapter, then calls autoRefresh, which runs onRefresh to ask
 * AnnouncementListViewModel for page 1. onActivityCreated passes the three LiveData results and
 * the tv_read clicks to objects built with this fragment. Those objects can reach its public
 * pageIndex, hasMore, loadMode, messages and messageAdapter.
 */
package app.message.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import app.base.BaseFragment
import app.event.EventObserver
import app.monitor.index.MessageAdapter
import shared.lib.ui.viewmodel.factory.FragmentViewModelFactory
import app.viewmodel.MessageViewModel
import app.viewmodel.message.list.AnnouncementListViewModel
import com.app.library.remote.data.model.bean.ReceivedDataResponseBean
import com.jakewharton.rxbinding3.view.clicks
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_announcement_list.*
import unnamed.MarkAllReadListHandler

/**
 * 公告
 */
class AnnouncementFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    private val announcementViewModel by viewModels<AnnouncementListViewModel> { FragmentViewModelFactory.from(this) }
    /**
     * Scoped to the parent fragment, so sibling tabs share one instance; the first access throws
     * if this fragment has no parent fragment.
     */
    val sharedViewModel by viewModels<MessageViewModel>({ requireParentFragment() }) { FragmentViewModelFactory.from(this) }

    val messages = mutableListOf<ReceivedDataResponseBean>()
    var pageIndex = 1
    var hasMore = true

    /**
     * Holds 1 when the pending request came from a refresh and 2 when it came from load-more; it
     * is set just before each request.
     */
    var loadMode = 1

    var messageAdapter: MessageAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_announcement_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun releaseResources() {
    }

    @SuppressLint("ClickableViewAccessibility", "CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 视图模型比 Activity 活得久（如旋转屏幕），每次创建视图时换成当前的 Activity
        announcementViewModel.context = requireActivity()
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // Load-more starts switched off, so the layout does not call onLoadMore until it is turned
        // on; until then only refresh sends requests.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setDisableContentWhenLoading(false)
        refreshLayout.setDisableContentWhenRefresh(false)
        messageAdapter = MessageAdapter(requireContext())
        rl_view.layoutManager = LinearLayoutManager(requireContext())
        rl_view.adapter = messageAdapter
        ll_all_read.isVisible = false
        // This call must come after setOnRefreshListener, because it plays the refresh animation
        // and then calls onRefresh.
        refreshLayout.autoRefresh()
    }

    fun getViewModel(): AnnouncementListViewModel {
        return announcementViewModel
    }

    @SuppressLint("CheckResult")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Binding to viewLifecycleOwner removes these observers when the view is destroyed, so a
        // re-created view does not add duplicate observers.
        getViewModel().listResult.observe(viewLifecycleOwner, EventObserver(SystemResponseHandler(this)))
        getViewModel().baseResult.observe(viewLifecycleOwner, EventObserver(MarkAllReadListHandler(0,this)))
        getViewModel().statusResult.observe(viewLifecycleOwner, EventObserver(MarkAllReadListHandler(1,this)))
        // throttleFirst lets the first click through and drops further clicks for one second. For
        // example, clicks at 0 ms, 400 ms and 1200 ms reach the action at 0 ms and 1200 ms.
        val disposable = tv_read.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe(SystemLoadAction(this))
        compositeDisposable.add(disposable)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // When hasMore is false, no request is sent and finishLoadMore(false) ends the load-more
        // state as unsuccessful.
        if (hasMore) {
            loadMode = 2
            getViewModel().loadAnnouncements(pageIndex)
        } else refreshLayout.finishLoadMore(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadMode = 1
        // Resetting to page 1 means a refresh always fetches the first page, whatever page
        // load-more had reached.
        pageIndex = 1
        getViewModel().loadAnnouncements(pageIndex)
    }

}
