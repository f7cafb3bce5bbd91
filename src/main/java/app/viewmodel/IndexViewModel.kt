/*
 * Loads the five data sets of the home screen: tenant info, personal fault-order counts, industry
 * news, shortcut navigation and notice targets. Each load method composes its API call through
 * ChainFlow, binds it with repository.bindSchedulers and adds the subscription to
 * compositeDisposable. On success it posts an Event to its own LiveData and calls showContent. All
 * five share errorLiveData and report only ApiException.ServerCallBackError there, each with a
 * different first argument to BaseModel. The context must be a FragmentActivity, as every load
 * method casts it.
 */
package app.viewmodel

import io.reactivex.functions.Consumer
import app.net.params.RequestParams
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.notice.NoticeRepository
import app.base.BaseViewModel
import app.remote.error.ActivityErrorHandler
import app.remote.error.ApiException
import app.remote.error.ExceptionMapper
import app.remote.error.LogErrorHandler
import app.remote.error.ResponseMapper
import app.event.Event
import app.net.rx.flatmap.ChainFlow
import app.util.CommonUtils
import com.app.library.remote.data.api.ApiStrategy
import com.app.library.remote.data.model.BaseModel
import com.app.library.remote.data.model.DataObjectModel
import com.app.library.remote.data.model.ResListModel
import com.app.library.remote.data.model.ResObjectModel
import com.app.library.remote.data.model.bean.GetMyFaultordersResponseBean
import com.app.library.remote.data.model.bean.IndustryNewsResponseBean
import com.app.library.remote.data.model.bean.QueryMyNoticeTargetResponseBean
import com.app.library.remote.data.model.bean.QueryMyShortcutNavigationResponseBean
import com.app.library.remote.data.model.bean.TenantInfoResponseBean

class IndexViewModel(
	var context: Context,
	val repository: NoticeRepository
) : BaseViewModel() {
	private val tag = "IndexViewModel"
	/**
	 * 错误信息
	 */
	private val errorLiveData = MutableLiveData<Event<BaseModel>>()
	val error: LiveData<Event<BaseModel>>
		get() = errorLiveData

	/**
	 * 首页公司标题和logo
	 */
	private val tenantInfoLiveData = MutableLiveData<Event<DataObjectModel<TenantInfoResponseBean>>>()
	val tenantInfo: LiveData<Event<DataObjectModel<TenantInfoResponseBean>>>
		get() = tenantInfoLiveData

	/**
	 * 个人故障工单统计数据
	 */
	private val faultOrdersLiveData =
		MutableLiveData<Event<DataObjectModel<GetMyFaultordersResponseBean>>>()
	val faultOrders: LiveData<Event<DataObjectModel<GetMyFaultordersResponseBean>>>
		get() = faultOrdersLiveData

	/**
	 * 行业新闻
	 */
	private val industryNewsLiveData =
		MutableLiveData<Event<ResObjectModel<IndustryNewsResponseBean>>>()
	val industryNews: LiveData<Event<ResObjectModel<IndustryNewsResponseBean>>>
		get() = industryNewsLiveData

	/**
	 * 首页推荐快捷导航列表
	 */
	private val shortcutLiveData =
		MutableLiveData<Event<ResListModel<QueryMyShortcutNavigationResponseBean>>>()
	val shortcuts: LiveData<Event<ResListModel<QueryMyShortcutNavigationResponseBean>>>
		get() = shortcutLiveData

	/**
	 * 通知公告的可分配目标单元查询
	 */
	private val noticeTargetLiveData =
		MutableLiveData<Event<DataObjectModel<QueryMyNoticeTargetResponseBean>>>()
	val noticeTarget: LiveData<Event<DataObjectModel<QueryMyNoticeTargetResponseBean>>>
		get() = noticeTargetLiveData

	/**
	 * 刷新：重新加载首页打开时加载的数据
	 */
	fun refresh() {
		// Each call subscribes its own request and returns, so nothing in this class orders the
		// five results. The first argument of an error event is what tells their failures apart.
		loadTenantInfo()
		loadIndustryNews()
		loadShortcutNavigation()
		loadMyFaultorders()
		loadNoticeTarget()
	}

	/**
	 * 获取首页行业新闻
	 */
	fun loadIndustryNews() {
		// The arguments 5 and 1 are passed to getIndustryNews as given. This result is a
		// ResObjectModel rather than a DataObjectModel.
		compositeDisposable.add(
			repository.bindSchedulers(context,
				ApiStrategy.getInstance()
					.provideApiService(context).getIndustryNews(5, 1)
					.compose(
						ChainFlow(
							ResponseMapper,
							ExceptionMapper,
							ActivityErrorHandler(context as FragmentActivity),
							LogErrorHandler
						)
					))
				.subscribe(
					Consumer {
						industryNewsLiveData.value = Event(it)
						// showContent runs after every successful load, so one refresh can reach
						// it up to five times.
						showContent()
					},
					Consumer {
						CommonUtils.logThrowable(it, CommonUtils.newStringBuilder("异常信息："), tag)
						// Any other throwable is only logged, and no error event is posted for it.
						if (it is ApiException.ServerCallBackError) {
							errorLiveData.value = Event(
								BaseModel(
									"2",
									it.errorStatus, it.errorMessage
								)
							)
						}
					}
				)
		)
	}

	/**
	 * 获取个人故障工单统计数据
	 */
	fun loadMyFaultorders() {
		compositeDisposable.add(
			repository.bindSchedulers(context,
				ApiStrategy.getInstance().provideApiService(context).getMyFaultorders()
					.compose(
						ChainFlow(
							ResponseMapper,
							ExceptionMapper,
							ActivityErrorHandler(context as FragmentActivity),
							LogErrorHandler
						)
					))
				.subscribe(
					Consumer {
						faultOrdersLiveData.value = Event(it)
						showContent()
					},
					Consumer {
						CommonUtils.logThrowable(it, CommonUtils.newStringBuilder("异常信息："), tag)
						if (it is ApiException.ServerCallBackError) {
							// Fault-order failures use "4". The codes in this class are tenant
							// "1", news "2", shortcuts "3", fault orders "4" and notice targets
							// "5".
							errorLiveData.value = Event(
								BaseModel(
									"4",
									it.errorStatus, it.errorMessage
								)
							)
						}
					}
				)
		)
	}

	/**
	 * 通知公告查询可分配的目标单元
	 */
	fun loadNoticeTarget() {
		// A new RequestParams() is built for each call rather than reused.
		compositeDisposable.add(
			repository.bindSchedulers(context,
				ApiStrategy.getInstance()
					.provideApiService(context).queryMyNoticeTarget(
						RequestParams()
					)
					.compose(
						ChainFlow(
							ResponseMapper,
							ExceptionMapper,
							ActivityErrorHandler(context as FragmentActivity),
							LogErrorHandler
						)
					))
				.subscribe(
					Consumer {
						noticeTargetLiveData.value = Event(it)
						showContent()
					},
					Consumer {
						CommonUtils.logThrowable(it, CommonUtils.newStringBuilder("异常信息："), tag)
						// Notice-target failures use "5", the last of the five codes.
						if (it is ApiException.ServerCallBackError) {
							errorLiveData.value = Event(
								BaseModel(
									"5",
									it.errorStatus, it.errorMessage
								)
							)
						}
					}
				)
		)
	}

	/**
	 * 获取首页公司标题和logo
	 */
	fun loadTenantInfo() {
		// The cast of context to FragmentActivity is evaluated each time this method runs. It
		// throws ClassCastException if the view model was built with another Context.
		compositeDisposable.add(
			repository.bindSchedulers(context,
				ApiStrategy.getInstance().provideApiService(context).getTenantInfo()
					.compose(
						ChainFlow(
							ResponseMapper,
							ExceptionMapper,
							ActivityErrorHandler(context as FragmentActivity),
							LogErrorHandler
						)
					))
				.subscribe(
					Consumer {
						tenantInfoLiveData.value = Event(it)
						showContent()
					},
					Consumer {
						CommonUtils.logThrowable(it, CommonUtils.newStringBuilder("异常信息："), tag)
						if (it is ApiException.ServerCallBackError) {
							// Tenant failures use "1", the same first argument that
							// AppMenuViewModel and GantryUserViewModel use for their own requests.
							// The code is therefore unique only within this class.
							errorLiveData.value = Event(
								BaseModel(
									"1",
									it.errorStatus, it.errorMessage
								)
							)
						}
					}
				)
		)
	}

	/**
	 * 查询可以看到的快捷导航
	 */
	fun loadShortcutNavigation() {
		// The shortcut list arrives as a ResListModel and is posted whole to shortcuts.
		compositeDisposable.add(
			repository.bindSchedulers(context,
				ApiStrategy.getInstance().provideApiService(context).queryMyShortcutNavigation(
					RequestParams()
				)
					.compose(
						ChainFlow(
							ResponseMapper,
							ExceptionMapper,
							ActivityErrorHandler(context as FragmentActivity),
							LogErrorHandler
						)
					))
				.subscribe(
					Consumer {
						shortcutLiveData.value = Event(it)
						showContent()
					},
					Consumer {
						CommonUtils.logThrowable(it, CommonUtils.newStringBuilder("异常信息："), tag)
						// Shortcut failures use "3".
						if (it is ApiException.ServerCallBackError) {
							errorLiveData.value = Event(
								BaseModel(
									"3",
									it.errorStatus, it.errorMessage
								)
							)
						}
					}
				)
		)
	}

}
