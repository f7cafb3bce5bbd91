package app.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.event.Event
import app.notice.NoticeRepository
import app.util.CommonUtils
import com.app.library.remote.data.model.BaseModel
import com.app.library.remote.data.model.ResObjectModel
import com.app.library.remote.data.model.bean.ReceivedDataResponseBean
import com.hgsoft.log.LogUtil
import app.remote.error.ApiException
import io.reactivex.functions.Consumer
import org.apache.commons.lang3.exception.ExceptionUtils

/**
 * 消息视图模型
 */
class MessageViewModel(var context: Context, private val remoteRepository: NoticeRepository) : BaseViewModel() {
    /**
     * Log tag used by CommonUtils.logThrowable in the system and flow error paths.
     */
    private val tag = "MessageViewModel"

    /**
     * 网络请求错误
     */
    private val errorData: MutableLiveData<Event<BaseModel>> = MutableLiveData()
    /**
     * All three unread loads report server errors here. The first BaseModel argument tells them
     * apart.
     */
    val error: LiveData<Event<BaseModel>>
        get() = errorData

    /**
     * 未使用
     */
    private val unreadData: MutableLiveData<Event<BaseModel>> = MutableLiveData()

    /**
     * 系统公告未读消息
     */
    private val systemUnreadData: MutableLiveData<Event<ResObjectModel<ReceivedDataResponseBean>>> = MutableLiveData()
    val systemUnread: LiveData<Event<ResObjectModel<ReceivedDataResponseBean>>>
        get() = systemUnreadData

    /**
     * 流程消息未读消息
     */
    private val flowUnreadData: MutableLiveData<Event<ResObjectModel<ReceivedDataResponseBean>>> = MutableLiveData()
    val flowUnread: LiveData<Event<ResObjectModel<ReceivedDataResponseBean>>>
        get() = flowUnreadData

    /**
     * 预警车辆未读
     */
    private val alarmUnreadData: MutableLiveData<Event<ResObjectModel<ReceivedDataResponseBean>>> = MutableLiveData()
    val alarmUnread: LiveData<Event<ResObjectModel<ReceivedDataResponseBean>>>
        get() = alarmUnreadData

    /**
     * Fetches "system" messages with the "unread" filter and arguments 0 and 1, then posts the
     * whole response to systemUnreadData.
     */
    fun loadSystemUnread() {
        remoteRepository.loadReceivedData(0, 1, "system", "unread", context)
                .subscribe(
                        Consumer<ResObjectModel<ReceivedDataResponseBean>> { result ->
                            systemUnreadData.value = Event(result)
                        },
                        Consumer<Throwable> { throwable ->
                            CommonUtils.logThrowable(throwable, StringBuilder("异常信息："), tag)
                            // Non-server failures are logged but post no event, so observers of
                            // error see nothing for them.
                            if (throwable is ApiException.ServerCallBackError) {
                                // errorData is shared by all three loads. "1" marks a
                                // system-request failure, "3" a flow one and "2" an alarm one.
                                errorData.value = Event(BaseModel("1", throwable.errorStatus, throwable.errorMessage))
                            }
                        }
                ).let { disposable -> compositeDisposable.add(disposable) }
    }

    /**
     * Same request as loadSystemUnread, but for "flow" messages. The result goes to
     * flowUnreadData.
     */
    fun loadFlowUnread() {
        remoteRepository.loadReceivedData(0, 1, "flow", "unread", context)
                .subscribe(
                        Consumer<ResObjectModel<ReceivedDataResponseBean>> { result ->
                            flowUnreadData.value = Event(result)
                        },
                        Consumer<Throwable> { throwable ->
                            CommonUtils.logThrowable(throwable, StringBuilder("异常信息："), tag)
                            if (throwable is ApiException.ServerCallBackError) {
                                // "3" marks a flow-request failure on the shared errorData.
                                errorData.value = Event(BaseModel("3", throwable.errorStatus, throwable.errorMessage))
                            }
                        }
                ).let { disposable -> compositeDisposable.add(disposable) }
    }

    /**
     * Same request as the other loads, but for "alarm" messages. Logging here uses LogUtil
     * directly instead of CommonUtils.
     */
    fun loadAlarmUnread() {
        remoteRepository.loadReceivedData(0, 1, "alarm", "unread", context)
                .subscribe(
                        Consumer<ResObjectModel<ReceivedDataResponseBean>> { result ->
                            LogUtil.e("获取警告数量成功")
                            alarmUnreadData.value = Event(result)
                        },
                        Consumer<Throwable> { throwable ->
                            LogUtil.e(tag, "异常信息：" + ExceptionUtils.getStackTrace(throwable))
                            // Logged after the stack trace, so the failure line follows the trace
                            // in the log.
                            LogUtil.e("获取警告数量失败")
                            if (throwable is ApiException.ServerCallBackError) {
                                // "2" marks an alarm-request failure on the shared errorData.
                                errorData.value = Event(BaseModel("2", throwable.errorStatus, throwable.errorMessage))
                            }
                        }
                ).let { disposable -> compositeDisposable.add(disposable) }
    }
}
