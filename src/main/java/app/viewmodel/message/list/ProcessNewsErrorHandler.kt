package app.viewmodel.message.list

import app.event.Event
import app.remote.error.ApiException
import app.util.CommonUtils
import com.app.library.remote.data.model.BaseModel
import io.reactivex.functions.Consumer

/**
 * @description 实现错误处理
 */
class ProcessNewsErrorHandler<T> internal constructor(private val viewModel: ProcessNewsListViewModel) : Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {

        // Every failure is logged under the view model's tag before the type check.
        CommonUtils.logThrowable(throwable, StringBuilder("异常信息："), viewModel.tag)

        // Only server errors become an event on baseData. Others are only logged.
        if (throwable is ApiException.ServerCallBackError) {
            viewModel.baseData.value = Event(BaseModel(throwable.errorStatus, throwable.errorMessage))
        }

    }

}
