/*
 * Shows warnings as a paged list that loads through pull-to-refresh, backed by
 * WarningListViewModel. Setup in onViewCreated ends with autoRefresh, so the first page is
 * requested through onRefresh. onActivityCreated attaches AlarmResponseHandler, two
 * MarkAllReadAdapterHandler instances and AlarmLoadAction. Each is constructed with this fragment,
 * so the paging fields, the message list and the adapter are state they share with it. loadMode
 * tells which kind of request is pending.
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
import app.monitor.index.MessageAdapter
import shared.lib.ui.viewmodel.factory.FragmentViewModelFactory
import app.viewmodel.MessageViewModel
import app.viewmodel.message.list.WarningListViewModel
import app.event.EventObserver
import com.app.library.remote.data.model.bean.ReceivedDataResponseBean
import com.jakewharton.rxbinding3.view.clicks
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_warning_message_list.*
import unnamed.MarkAllReadAdapterHandler

/**
 * 告警
 */
class WarningMessageFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    private val warningViewModel by viewModels<WarningListViewModel> { FragmentViewModelFactory.from(this) }

    /**
     * Obtained from the parent fragment's store, so accessing it throws if this fragment is not
     * nested in a parent fragment.
     */
    val sharedViewModel by viewModels<MessageViewModel>({ requireParentFragment() }) { FragmentViewModelFactory.from(this) }

    val messages = mutableListOf<ReceivedDataResponseBean>()
    var pageIndex = 1
    var hasMore = true

    /**
     * 1 marks a pending refresh and 2 a pending load-more; each of onRefresh and onLoadMore sets
     * it before requesting.
     */
    var loadMode = 1

    var messageAdapter: MessageAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_warning_message_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun releaseResources() {
    }

    @SuppressLint("ClickableViewAccessibility", "CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 视图模型比 Activity 活得久（如旋转屏幕），每次创建视图时换成当前的 Activity
        warningViewModel.context = requireActivity()
        // With this enabled, the footer follows the end of the content once there is no more data.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // Load-more starts disabled, so only refresh requests run until load-more is switched on.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setDisableContentWhenLoading(false)
        refreshLayout.setDisableContentWhenRefresh(false)
        // A new adapter is built on each view creation and replaces the reference held from any
        // earlier view.
        messageAdapter = MessageAdapter(requireContext())
        rl_view.layoutManager = LinearLayoutManager(requireContext())
        rl_view.adapter = messageAdapter
        // The mark-all-read row starts hidden each time the view is created.
        ll_all_read.isVisible = false
        refreshLayout.autoRefresh()
    }

    fun getViewModel(): WarningListViewModel {
        return warningViewModel
    }

    @SuppressLint("CheckResult")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getViewModel().listResult.observe(viewLifecycleOwner, EventObserver(AlarmResponseHandler(this)))
        getViewModel().baseResult.observe(viewLifecycleOwner, EventObserver(MarkAllReadAdapterHandler(0,this)))
        // The same handler type is used as for baseResult, and the first argument (0 or 1) is what
        // tells the two apart.
        getViewModel().statusResult.observe(viewLifecycleOwner, EventObserver(MarkAllReadAdapterHandler(1,this)))
        // Clicks on tv_read pass through throttleFirst, so at most one click per second reaches
        // AlarmLoadAction.
        val disposable = tv_read.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe(AlarmLoadAction(this))
        compositeDisposable.add(disposable)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // If hasMore is false, the request is skipped and finishLoadMore(false) closes the loading
        // footer as unsuccessful.
        if (hasMore) {
            loadMode = 2
            getViewModel().loadWarnings(pageIndex)
        } else refreshLayout.finishLoadMore(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadMode = 1
        // A refresh restarts from page 1, so the next load-more continues from whatever pageIndex
        // is set after this load.
        pageIndex = 1
        getViewModel().loadWarnings(pageIndex)
    }

}
