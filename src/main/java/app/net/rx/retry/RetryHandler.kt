/*
 * Retry step for one error: the config is looked up for that error, while the attempt count lives
 * on the shared RetryState.
 */
package app.net.rx.retry

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class RetryHandler internal constructor(
    private val state: RetryState
) : Function<Throwable, ObservableSource<*>>
{
    override fun apply(error: Throwable): ObservableSource<*> {
        val config = state.configFunction(error)
        val maxRetries = config.maxRetries
        val delay = config.delay
        val condition = config.condition

        // Example: with maxRetries 2, the first two errors reach the condition; the third makes
        // attempts 3 and the error is passed on.
        return if (++state.attempts <= maxRetries) {
            condition()
                .flatMapObservable(DelayedRetry(delay, error))
        } else {
            Observable.error<Any>(error)
        }
    }
}
