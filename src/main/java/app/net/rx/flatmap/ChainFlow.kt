/*
 * Request transformer: each item goes through onNextFunction, and any error is first replaced by
 * onErrorFunction's observable. An error that still remains leads retryWhen to resubscribe
 * upstream under a new RetryState per apply. An error left after retries goes to errorConsumer and
 * then downstream.
 */
package app.net.rx.flatmap

import app.net.rx.retry.RetryConfig
import app.net.rx.retry.RetryState
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import com.app.library.remote.data.model.BaseModel

class ChainFlow<T>(
    val onNextFunction: (data: BaseModel) -> Observable<*>,
    val onErrorFunction: (error: Throwable) -> Observable<*>,
    private val retryHandler: (error: Throwable) -> RetryConfig,
    private val errorConsumer: (error: Throwable) -> Unit
) : ObservableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream
            .flatMap(InvokeMapper<T, T>(this))
            .onErrorResumeNext(ErrorMapper<Throwable, T>(this))
            .retryWhen(RetryState(retryHandler))
            .doOnError(ErrorConsumer(errorConsumer))
    }
}
