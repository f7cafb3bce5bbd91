/*
 * Turns a failed version request into a result on the view model. A server callback error with
 * status 40001 becomes status 00001, the same status VersionCheckConsumer posts when nothing newer
 * is offered. Other server callback errors pass on their own status and message, and any other
 * throwable becomes status 99999.
 */
package app.main

import io.reactivex.functions.Consumer
import app.event.Event
import app.remote.error.ApiException
import com.app.library.remote.data.model.BaseModel

internal class ErrorConsumer<T>(val viewModel: UpdateViewModel) : Consumer<T> {
    @Throws(Exception::class)
    override fun accept(t: T?) {
        val throwable = t as Throwable
        if (throwable is ApiException.ServerCallBackError &&
            throwable.errorStatus.equals("40001")
        ) {
            viewModel.mutableResult.value = Event(BaseModel("00001", "不需要更新"))
        } else if (throwable is ApiException.ServerCallBackError) {
            viewModel.mutableResult.setValue(Event(BaseModel(throwable.errorStatus, throwable.errorMessage)))
        } else
            viewModel.mutableResult.setValue(Event(BaseModel("99999", "服务器返回错误")))
    }
}
