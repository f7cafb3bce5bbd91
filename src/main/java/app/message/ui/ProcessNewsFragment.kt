/*
 * Shows process news as a paged list that loads through pull-to-refresh, backed by
 * ProcessNewsListViewModel. onViewCreated configures the layout and adapter and ends with
 * autoRefresh, which triggers the first page load through onRefresh. onActivityCreated runs after
 * the view exists. There the view model's results and the tv_read clicks are handed to objects
 * that receive this fragment and share its public paging state. Because LiveData delivers its
 * latest value to a new observer, a result set before these observe calls still arrives.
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
import app.viewmodel.message.list.ProcessNewsListViewModel
import com.app.library.remote.data.model.bean.ReceivedDataResponseBean
import com.jakewharton.rxbinding3.view.clicks
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_process_news_list.*
import unnamed.MarkAllReadViewHandler

/**
 * 流程信息
 */
class ProcessNewsFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    /**
     * Created lazily on first access and scoped to this fragment, so it outlives a destroyed view
     * as long as the fragment lives.
     */
    private val processNewsViewModel by viewModels<ProcessNewsListViewModel> { FragmentViewModelFactory.from(this) }
    val sharedViewModel by viewModels<MessageViewModel>({ requireParentFragment() }) { FragmentViewModelFactory.from(this) }

    val messages = mutableListOf<ReceivedDataResponseBean>()
    var pageIndex = 1
    /**
     * Starts true, so the first load-more request is allowed; onLoadMore is the only place in this
     * class that reads it.
     */
    var hasMore = true

    var loadMode = 1

    var messageAdapter: MessageAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_process_news_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Left empty here, so this override adds nothing to release beyond what the base class does.
     */
    override fun releaseResources() {
    }

    @SuppressLint("ClickableViewAccessibility", "CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 视图模型比 Activity 活得久（如旋转屏幕），每次创建视图时换成当前的 Activity
        processNewsViewModel.context = requireActivity()
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true)
        refreshLayout.setOnRefreshListener(this)
        // Registered here, but with load-more switched off on the next line the callback cannot
        // fire until load-more is enabled.
        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.setEnableLoadMore(false)
        // Passing false keeps the list usable while a refresh or load-more is in progress.
        refreshLayout.setDisableContentWhenLoading(false)
        refreshLayout.setDisableContentWhenRefresh(false)
        messageAdapter = MessageAdapter(requireContext())
        rl_view.layoutManager = LinearLayoutManager(requireContext())
        rl_view.adapter = messageAdapter
        ll_all_read.isVisible = false
        // Must follow the listener registration, because the refresh it starts calls onRefresh,
        // which sends the page 1 request.
        refreshLayout.autoRefresh()
    }

    fun getViewModel(): ProcessNewsListViewModel {
        return processNewsViewModel
    }

    @SuppressLint("CheckResult")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getViewModel().listResult.observe(viewLifecycleOwner, EventObserver(FlowResponseHandler(this)))
        getViewModel().baseResult.observe(viewLifecycleOwner, EventObserver(MarkAllReadViewHandler(0,this)))
        getViewModel().statusResult.observe(viewLifecycleOwner, EventObserver(MarkAllReadViewHandler(1,this)))
        val disposable = tv_read.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe(FlowLoadAction(this))
        // Adding the click subscription to compositeDisposable ties its disposal to that
        // container.
        compositeDisposable.add(disposable)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (hasMore) {
            loadMode = 2
            // The current pageIndex is sent as it is; this class never increases it.
            getViewModel().loadProcessNews(pageIndex)
        } else refreshLayout.finishLoadMore(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadMode = 1
        // Refresh always goes back to page 1 and marks the request as a refresh with loadMode 1.
        pageIndex = 1
        getViewModel().loadProcessNews(pageIndex)
    }

}
