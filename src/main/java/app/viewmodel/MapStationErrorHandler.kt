package app.viewmodel

import app.event.Event
import app.remote.error.ApiException
import com.app.library.remote.data.model.BaseModel
import io.reactivex.functions.Consumer

/**
 * @description 实现错误处理
 */
class MapStationErrorHandler<T> internal constructor(private val viewModel: MapStationViewModel) : Consumer<Throwable> {

    /**
     * Only server errors reach resultData. Any other throwable is dropped here with no log and no
     * event.
     */
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        //判断错误类型
        if (throwable is ApiException.ServerCallBackError) {
            //将错误响应发送出去
            viewModel.resultData.value = Event(BaseModel(throwable.errorStatus, throwable.errorMessage))
        }
    }

}
