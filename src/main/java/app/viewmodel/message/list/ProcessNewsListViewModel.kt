package app.viewmodel.message.list

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.event.Event
import app.notice.NoticeRepository
import app.remote.error.ApiException
import app.util.CommonUtils
import com.app.library.remote.data.model.BaseModel
import com.app.library.remote.data.model.ResObjectModel
import com.app.library.remote.data.model.bean.ReceivedDataResponseBean
import io.reactivex.functions.Consumer

/**
 * 流程消息ViewModel
 */
class ProcessNewsListViewModel(var context: Context, private val remoteRepository: NoticeRepository) : BaseViewModel() {
    /**
     * Internal so the handler classes in this package can log under it.
     */
    internal val tag = "ProcessNewsListModel"

    /**
     * 静态信息
     */
    internal val baseData: MutableLiveData<Event<BaseModel>> = MutableLiveData()
    /**
     * Carries the server error status and message when a flow-message page fails to load.
     */
    val baseResult: LiveData<Event<BaseModel>>
        get() = baseData

    /**
     * 列表数据
     */
    internal val listData: MutableLiveData<Event<ResObjectModel<ReceivedDataResponseBean>>> = MutableLiveData()
    val listResult: LiveData<Event<ResObjectModel<ReceivedDataResponseBean>>>
        get() = listData

    /**
     * 状态变更
     */
    internal val statusData: MutableLiveData<Event<BaseModel>> = MutableLiveData()
    /**
     * ProcessNewsSuccessHandler posts status "00" here.
     */
    val statusResult: LiveData<Event<BaseModel>>
        get() = statusData

    /**
     * 获取流程消息列表信息
     */
    fun loadProcessNews(pageIndex: Int) {
        // Fetches page pageIndex of "flow" messages with no status filter and the first argument
        // fixed at 10. Each call posts its own event to listData.
        remoteRepository.loadReceivedDataNoStatus(10, pageIndex, "flow", context)
                .subscribe(
                        Consumer<ResObjectModel<ReceivedDataResponseBean>> { result ->
                            listData.value = Event(result)
                        },
                        Consumer<Throwable> { throwable ->
                            CommonUtils.logThrowable(throwable, StringBuilder("异常信息："), tag)
                            // Non-server failures are only logged, so observers of baseResult get
                            // no event for them.
                            if (throwable is ApiException.ServerCallBackError) {
                                baseData.value = Event(BaseModel(throwable.errorStatus, throwable.errorMessage))
                            }
                        }

                ).let { disposable -> compositeDisposable.add(disposable) }
    }

}
