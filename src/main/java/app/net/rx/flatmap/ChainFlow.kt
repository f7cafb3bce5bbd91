package app.net.rx.flatmap

import app.net.rx.retry.RetryConfig
import app.net.rx.retry.RetryState
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class ChainFlow(
    val onNextFunction: (data: Any?) -> Observable<Any?>,
    val onErrorFunction: (error: Throwable) -> Observable<Any?>,
    private val retryHandler: (error: Throwable) -> RetryConfig,
    private val errorConsumer: (error: Throwable) -> Unit
) : ObservableTransformer<Any?, Any?> {
    /**
     * Order matters: errors first go to the fallback, retryWhen then resubscribes everything above
     * it, and errorConsumer sees only the error left after retries.
     */
    override fun apply(upstream: Observable<Any?>): ObservableSource<Any?> {
        return upstream
            .flatMap(InvokeMapper<Any?, Any?>(this))
            .onErrorResumeNext(ErrorMapper<Throwable, Any?>(this))
            .retryWhen(RetryState(retryHandler))
            .doOnError(ErrorConsumer(errorConsumer))
    }
}
