/*
 * Builds a home screen that loads a tenant name, a news banner, a shortcut grid, fault order
 * counts and followed data through IndexViewModel, and starts a single location fix. onViewCreated
 * sets up the two lists and throttled click handlers, then starts the loads. onActivityCreated,
 * which runs after it, attaches observers that pass each LiveData result to a callback class
 * holding this fragment. Those callbacks call back into the companion functions, which write to
 * the view and to the private adapters. The location client is created with each view and
 * destroyed with it.
 */
package com.app.features.index

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.event.EventObserver
import app.features.index.callbacks.IndexDataListAction
import app.features.index.callbacks.IndexFaultordersAction
import app.features.index.callbacks.IndexLocationListener
import app.features.index.callbacks.IndexNewsCallback
import app.features.index.callbacks.IndexNoticeTargetAction
import app.features.index.callbacks.IndexResListAction
import app.features.index.callbacks.IndexShortcutNavCallback
import app.features.index.callbacks.IndexStatusAction
import app.features.index.callbacks.IndexTenantInfoAction
import app.core.module.main.R
import app.monitor.index.MonitorIndexAdapter
import app.monitor.index.NewsBannerAdapter
import app.monitor.index.QuickNavigationAdapter
import app.viewmodel.IndexViewModel
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.app.library.remote.data.model.bean.GetMyFaultordersResponseBean
import com.app.library.remote.data.model.bean.IndustryNewsResponseBean
import com.app.library.remote.data.model.bean.MonitorIndexVo
import com.app.library.remote.data.model.bean.QueryMyNoticeTargetResponseBean
import com.app.library.remote.data.model.bean.QueryMyShortcutNavigationResponseBean
import com.app.library.remote.data.model.bean.TenantInfoResponseBean
import com.hgsoft.log.LogUtil
import com.jakewharton.rxbinding3.view.clicks
import com.youth.banner.Banner
import com.youth.banner.transformer.AlphaPageTransformer
import java.util.concurrent.TimeUnit
import shared.lib.ui.viewmodel.factory.FragmentViewModelFactory
import unnamed.IndexActionConsumer

class IndexFragment : BaseFragment() {

    val logTag = "IndexFragment"
    val viewModel by viewModels<IndexViewModel> { FragmentViewModelFactory.from(this) }
    var isLocating = false
    /**
     * Set in onViewCreated. onDestroyView reads it, so a view must have been created before this
     * fragment's view is destroyed.
     */
    private lateinit var mLocationClient: AMapLocationClient
    /**
     * Both adapters stay null until onViewCreated runs. updateQuickNavigation skips the update
     * through a safe call, and showFollowInfo returns early, if a result arrives before then.
     */
    private var quickAdapter: QuickNavigationAdapter? = null
    private var infoAdapter: MonitorIndexAdapter? = null
    /**
     * Created once per fragment instance. The same option object is configured again and passed to
     * each new location client whenever the view is recreated.
     */
    private var locationOption: AMapLocationClientOption = AMapLocationClientOption()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 绑定布局
        return inflater.inflate(R.layout.fragment_index, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 定位客户端随视图创建，也随视图销毁
        mLocationClient.onDestroy()
    }

    override fun releaseResources() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 视图模型比 Activity 活得久（如旋转屏幕），每次创建视图时换成当前的 Activity
        viewModel.context = requireActivity()
        // 创建快捷导航adapter
        requireView().findViewById<RecyclerView>(R.id.rl_quiet_btn).apply {
            // Four columns, the same count that updateQuickNavigation pads the shortcut list up
            // to. Horizontal scrolling is disabled.
            layoutManager = object : GridLayoutManager(requireContext(), 4) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            // Starts empty. updateQuickNavigation later replaces this adapter's items in place
            // rather than creating a new adapter.
            quickAdapter = QuickNavigationAdapter(requireContext(), mutableListOf()).apply {
                listener = IndexShortcutNavCallback(this@IndexFragment)
            }
            adapter = quickAdapter
        }
        // 创建我关注的数据adapter
        infoAdapter = MonitorIndexAdapter(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rl_my_info).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = infoAdapter
        }
        // 添加快捷导航
        compositeDisposable.add(
            requireView().findViewById<AppCompatTextView>(R.id.tv_add_quick)
                .clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(IndexActionConsumer(0, this))
        )
        // 添加关注
        compositeDisposable.add(
            requireView().findViewById<AppCompatTextView>(R.id.tv_add_my_btn)
                .clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(IndexActionConsumer(1, this))
        )
        // 查看待办
        compositeDisposable.add(
            requireView().findViewById<LinearLayout>(R.id.ll_to_do)
                .clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(IndexActionConsumer(2, this))
        )
        // 查看处理中
        compositeDisposable.add(
            requireView().findViewById<LinearLayout>(R.id.ll_deal_with)
                .clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(IndexActionConsumer(3, this))
        )
        // 配置位置相关
        mLocationClient = AMapLocationClient(activity)
        // Requests one high-accuracy fix with address details and with caching disabled. The
        // outcome is delivered to IndexLocationListener.
        locationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        locationOption.isOnceLocation = true
        locationOption.isOnceLocationLatest = true
        locationOption.isNeedAddress = true
        locationOption.isLocationCacheEnable = false
        // 回调
        val locationListener = IndexLocationListener(this)
        // The listener and options are applied before startLocation, because that call begins the
        // request immediately.
        mLocationClient.setLocationListener(locationListener)
        mLocationClient.setLocationOption(locationOption)
        mLocationClient.startLocation()
        // 远程获取
        viewModel.loadTenantInfo()
        viewModel.loadIndustryNews()
        viewModel.loadShortcutNavigation()
        viewModel.loadMyFaultorders()
        viewModel.loadNoticeTarget()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 观察远程数据
        viewModel.tenantInfo.observe(viewLifecycleOwner, EventObserver(IndexTenantInfoAction(this)))
        viewModel.industryNews.observe(
            viewLifecycleOwner,
            EventObserver(IndexDataListAction(this))
        )
        viewModel.shortcuts.observe(viewLifecycleOwner, EventObserver(IndexResListAction(this)))
        viewModel.faultOrders.observe(viewLifecycleOwner, EventObserver(IndexFaultordersAction(this)))
        viewModel.noticeTarget.observe(viewLifecycleOwner, EventObserver(IndexNoticeTargetAction(this)))
        // Request errors are routed separately to IndexStatusAction, apart from the data observers
        // above.
        viewModel.error.observe(
            viewLifecycleOwner,
            EventObserver(IndexStatusAction(this))
        )
        // 页面状态（加载中、空数据、出错、网络错误）
        observeViewState(viewModel)
    }

    override fun onResume() {
        super.onResume()
        // 更新数据
        viewModel.loadShortcutNavigation()
        viewModel.loadNoticeTarget()
    }

    companion object {

        @JvmStatic
        fun updateTodoCounts(fragment: IndexFragment, response: GetMyFaultordersResponseBean) {
            // Each badge shows only when its count is positive. For example, needToDealTotal 3
            // shows "3", while 0 or a negative value hides the badge with GONE, so it takes no
            // space.
            if (response.needToDealTotal > 0) {
                val needToDealTotal = fragment.requireView().findViewById<AppCompatTextView>(R.id.tv_to_do_num)
                needToDealTotal.text = response.needToDealTotal.toString()
                fragment.requireView().findViewById<AppCompatTextView>(R.id.tv_to_do_num).visibility = View.VISIBLE
            } else {
                fragment.requireView().findViewById<AppCompatTextView>(R.id.tv_to_do_num).visibility = View.GONE
            }

            // Same rule for the in-progress count, applied to its own badge independently of the
            // to-do badge.
            if (response.dealingTotal > 0) {
                val dealingTotal = fragment.requireView().findViewById<AppCompatTextView>(R.id.tv_deal_with_num)
                dealingTotal.text = response.dealingTotal.toString()
                fragment.requireView().findViewById<AppCompatTextView>(R.id.tv_deal_with_num).visibility = View.VISIBLE
            } else {
                fragment.requireView().findViewById<AppCompatTextView>(R.id.tv_deal_with_num).visibility = View.GONE
            }
        }

        @JvmStatic
        fun updateQuickNavigation(
            fragment: IndexFragment,
            dataSource: MutableList<QueryMyShortcutNavigationResponseBean>
        ) {
            // Pads short lists with a fixed "更多" entry whose targetId is "0". For example, 3
            // shortcuts become 4 with the extra entry last, and an empty list becomes just that
            // entry. Lists of 4 or more get no extra entry.
            if (dataSource.size < 4) {
                // This appends to the caller's list itself, so the extra entry stays in dataSource
                // after this call returns.
                dataSource.add(
                    QueryMyShortcutNavigationResponseBean().apply {
                        targetId = "0"; targetCode = "local"; targetText = "更多"
                        targetIcon = "http://static.example/monitor-mobile-api/maintain/static/img/w@3x.png"; targetUrl = "index_bookmark.html" }
                )
            }
            // The adapter's own items list is cleared and refilled, and the whole grid is redrawn
            // because there is no per-item change notification.
            fragment.quickAdapter?.apply {
                items.clear()
                items.addAll(dataSource)
                notifyDataSetChanged()
            }
        }

        @JvmStatic
        fun showStationName(fragment: IndexFragment, tenantInfoResponseBean: TenantInfoResponseBean) {
            // Replaces the station title with the tenant name from the response.
            fragment.requireView().findViewById<AppCompatTextView>(R.id.tv_station_name).text =
                tenantInfoResponseBean.tenant.name
        }

        @JvmStatic
        fun showBanner(fragment: IndexFragment, dataSource: List<IndustryNewsResponseBean>) {
            // A new adapter is built on every call, so each news result replaces the banner's
            // pages entirely. Taps on a page go to IndexNewsCallback.
            val newsAdapter = NewsBannerAdapter(dataSource)
            newsAdapter.listener = IndexNewsCallback(fragment)
            // The view is looked up with the Banner's generic types, so the adapter passed in must
            // be a NewsBannerAdapter over IndustryNewsResponseBean items.
            fragment.requireView().findViewById<Banner<IndustryNewsResponseBean, NewsBannerAdapter>>(R.id.info_banner)
                .setAdapter(newsAdapter)
                .setOrientation(1)
                .setPageTransformer(AlphaPageTransformer())
        }

        @JvmStatic
        fun showFollowInfo(fragment: IndexFragment, response: QueryMyNoticeTargetResponseBean?) {
            // A null response leaves the current list unchanged rather than clearing it.
            if (response == null) return
            val adapter = fragment.infoAdapter ?: return
            LogUtil.e("我的关注响应：$response")
            // A fresh list is built on each call so that submitList receives a different list
            // instance. AsyncListDiffer ignores a resubmission of the same instance.
            val newData: MutableList<MonitorIndexVo> = mutableListOf()
            response.monitorIndexVO.forEach lit@{
                // Entries with a null or empty value list are skipped. Only the first element of
                // the list is read.
                if (it.value == null || it.value.size ==0) return@lit
                val data = it.value[0]
                val targetId = it.targetId
                val bean = MonitorIndexVo()
                // Each listed target id sets the view type of the same number, except 15, which
                // uses view type 2. Each branch copies only the fields that view type shows.
                // Branches 8, 9 and 11 set no icon.
                when (targetId) {
                    "1" -> {
                        bean.viewType = 1
                        // The ids matched here are numeric strings, so toInt cannot fail inside
                        // any branch.
                        bean.targetId = targetId.toInt()
                        bean.iconUrl = it.iconUrl
                        bean.targetText = it.targetText
                        bean.alarmsNum = data.alarmsNum
                        bean.emergencyAlarmsNum = data.emergencyAlarmsNum
                        bean.importantAlarmsNum = data.importantAlarmsNum
                        bean.normalAlarmsNum = data.normalAlarmsNum
                        bean.slightAlarmsNum = data.slightAlarmsNum
                    }
                    "2" -> {
                        bean.viewType = 2
                        bean.targetId = targetId.toInt()
                        bean.iconUrl = it.iconUrl
                        bean.targetText = it.targetText
                        // For example, an entry with targetId "2" whose first value holds
                        // transaction 120 produces a bean with viewType 2, targetId 2 and
                        // transaction 120, plus yesterday's figure from the same element.
                        bean.transaction = data.transaction
                        bean.yesterdayTransaction = data.yesterdayTransaction
                    }
                    "15" -> {
                        // Shares view type 2 with target "2", which shows the transaction fields:
                        // the gantry amounts go there.
                        bean.viewType = 2
                        bean.targetId = targetId.toInt()
                        bean.iconUrl = it.iconUrl
                        bean.targetText = it.targetText
                        bean.transaction = data.gantryTransaction
                        bean.yesterdayTransaction = data.yesterdayGantryTransaction
                    }
                    "3" -> {
                        bean.viewType = 3
                        bean.targetId = targetId.toInt()
                        bean.iconUrl = it.iconUrl
                        bean.targetText = it.targetText
                        bean.carFlow = data.carFlow
                        bean.yesterdayCarFlow = data.yesterdayCarFlow
                    }
                    "4" -> {
                        bean.viewType = 4
                        bean.targetId = targetId.toInt()
                        bean.iconUrl = it.iconUrl
                        bean.targetText = it.targetText
                        bean.labelSuccessRate = data.labelSuccessRate
                        bean.userCardSuccessRate = data.userCardSuccessRate
                    }
                    "5" -> {
                        bean.viewType = 5
                        bean.targetId = targetId.toInt()
                        bean.iconUrl = it.iconUrl
                        bean.targetText = it.targetText
                        bean.etcLprSuccessRate = data.etcLprSuccessRate
                        bean.cpcLprSuccessRate = data.cpcLprSuccessRate
                    }
                    "6" -> {
                        bean.viewType = 6
                        bean.targetId = targetId.toInt()
                        bean.iconUrl = it.iconUrl
                        bean.targetText = it.targetText
                        bean.enEtcSuccessRate = data.enEtcSuccessRate
                        bean.exEtcSuccessRate = data.exEtcSuccessRate
                    }
                    "7" -> {
                        bean.viewType = 7
                        bean.targetId = targetId.toInt()
                        bean.iconUrl = it.iconUrl
                        bean.targetText = it.targetText
                        bean.enLPR = data.enLPR
                        bean.exLPR = data.exLPR
                    }
                    "8" -> {
                        // Trend entries carry series data instead of single numbers, and they have
                        // no icon.
                        bean.viewType = 8
                        bean.targetId = targetId.toInt()
                        bean.targetText = it.targetText
                        bean.userCardSuccessTrend = data.userCardSuccessTrend
                        bean.labelSuccessTrend = data.labelSuccessTrend
                    }
                    "9" -> {
                        bean.viewType = 9
                        bean.targetId = targetId.toInt()
                        bean.targetText = it.targetText
                        bean.carFlowTrend = data.carFlowTrend
                        bean.transactionTrend = data.transactionTrend
                    }
                    "11" -> {
                        bean.viewType = 11
                        bean.targetId = targetId.toInt()
                        bean.targetText = it.targetText
                        bean.trendTollCheck = data.trendTollCheck
                    }
                    "16" -> {
                        // Copies the same fields as target 2 but keeps its own view type 16, so
                        // the adapter can lay it out differently.
                        bean.viewType = 16
                        bean.targetId = targetId.toInt()
                        bean.iconUrl = it.iconUrl
                        bean.targetText = it.targetText
                        bean.transaction = data.transaction
                        bean.yesterdayTransaction = data.yesterdayTransaction
                    }
                }
                // Drops a bean whose targetId is still 0. Every branch above sets a nonzero id, so
                // only entries with an unmatched target id can be dropped here, and only when
                // MonitorIndexVo's starting targetId is 0.
                if (bean.targetId == 0) return@lit
                newData.add(bean)
            }
            // submitList computes the difference against the current list and then updates only
            // the rows that changed. Entries keep the order they had in monitorIndexVO.
            adapter.differ.submitList(newData)
        }
    }
}
