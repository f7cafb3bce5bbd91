/*
 * Fetches the app menu list and publishes it through LiveData. loadAppMenu composes the service's
 * appMenu stream through ChainFlow, binds it with repository.bindSchedulers and adds the
 * subscription to compositeDisposable. Each successful result is posted as an Event to appMenu,
 * while a ServerCallBackError posts a BaseModel with "1" to error instead. refresh just calls
 * loadAppMenu.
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
import com.app.library.remote.data.model.bean.AppMenuResponseBean

class AppMenuViewModel(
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
	 * 首页应用列表
	 */
	private val appMenuLiveData = MutableLiveData<Event<DataObjectModel<AppMenuResponseBean>>>()
	val appMenu: LiveData<Event<DataObjectModel<AppMenuResponseBean>>>
		get() = appMenuLiveData

	/**
	 * 重新获取应用列表
	 */
	fun refresh() {
		loadAppMenu()
	}

	/**
	 * 获取首页应用列表
	 */
	fun loadAppMenu() {
		// Each call starts a separate request. The context must be a FragmentActivity, or the cast
		// below throws ClassCastException.
		compositeDisposable.add(
			repository.bindSchedulers(context,
				ApiStrategy.getInstance().provideApiService(context).appMenu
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
						// No showContent call follows here, unlike the success paths in
						// IndexViewModel.
						appMenuLiveData.value = Event(it)
					},
					Consumer {
						CommonUtils.logThrowable(it, CommonUtils.newStringBuilder("异常信息："), tag)
						// Other throwables are only logged, so error gets nothing for them.
						if (it is ApiException.ServerCallBackError) {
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
}
