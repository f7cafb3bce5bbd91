/*
 * Loads the user's info and a gantry and station count, and exposes each through its own LiveData,
 * with one error LiveData shared by both. Both load methods build the same pipeline: the API
 * stream is composed through ChainFlow, bound by repository.bindSchedulers with the context and
 * subscribed, and the subscription is added to compositeDisposable. refresh starts both requests.
 * The context must be a FragmentActivity, because each load method casts it to build
 * ActivityErrorHandler.
 */
package app.viewmodel

import io.reactivex.functions.Consumer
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
import com.app.library.remote.data.model.bean.TollGantryAndStationCountResponseBean
import com.app.library.remote.data.model.bean.UserInfoResponseBean

class GantryUserViewModel(
	var context: Context,
	val repository: NoticeRepository
) : BaseViewModel() {
	private val tag = "FunctionServiceViewModel"
	/**
	 * 错误信息
	 */
	private val errorLiveData = MutableLiveData<Event<BaseModel>>()
	val error: LiveData<Event<BaseModel>>
		get() = errorLiveData

	/**
	 * 用户信息
	 */
	private val userInfoLiveData = MutableLiveData<Event<DataObjectModel<UserInfoResponseBean>>>()
	val userInfo: LiveData<Event<DataObjectModel<UserInfoResponseBean>>>
		get() = userInfoLiveData

	/**
	 * 站点和门架数量
	 */
	private val gantryLiveData =
		MutableLiveData<Event<DataObjectModel<TollGantryAndStationCountResponseBean>>>()
	val gantry: LiveData<Event<DataObjectModel<TollGantryAndStationCountResponseBean>>>
		get() = gantryLiveData

	/**
	 * 获取站点和门架数量
	 */
	fun loadGantryAndStation() {
		compositeDisposable.add(
			repository.bindSchedulers(context,
				ApiStrategy.getInstance().provideApiService(context).gantryAndStation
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
						// A successful gantry load posts its value without calling showContent.
						gantryLiveData.value = Event(it)
					},
					Consumer {
						CommonUtils.logThrowable(it, CommonUtils.newStringBuilder("异常信息："), tag)
						if (it is ApiException.ServerCallBackError) {
							// Error code "2" marks this request. A ServerCallBackError forwards
							// its status and message, and any other throwable becomes status "999"
							// with a fixed message, so a failure here always posts to error.
							errorLiveData.value = Event(
								BaseModel(
									"2",
									it.errorStatus, it.errorMessage
								)
							)
						} else {
							errorLiveData.value = Event(
								BaseModel(
									"2",
									"999", "未知错误"
								)
							)
						}
					}
				)
		)
	}

	/**
	 * 获取用户信息
	 */
	fun loadUserInfo() {
		compositeDisposable.add(
			repository.bindSchedulers(context,
				ApiStrategy.getInstance().provideApiService(context).getUserInfo()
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
						// Only this success path in the class calls showContent.
						userInfoLiveData.value = Event(it)
						showContent()
					},
					Consumer {
						CommonUtils.logThrowable(it, CommonUtils.newStringBuilder("异常信息："), tag)
						if (it is ApiException.ServerCallBackError) {
							// User-info failures post with "1", and only when they are a
							// ServerCallBackError. Other throwables are only logged.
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
	 * 刷新：重新获取用户信息和站点门架数量
	 */
	fun refresh() {
		// The two requests start one after the other without waiting on each other, and nothing in
		// this class orders their results.
		loadUserInfo()
		loadGantryAndStation()
	}
}
