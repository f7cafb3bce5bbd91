/*
 * Turns a retry condition result into a retryWhen signal. True gives a timer whose emission after
 * the delay triggers a resubscribe; false gives the original error, ending retries.
 */
package app.net.rx.retry

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

class DelayedRetry internal constructor(
    private val delayMillis: Int,
    private val error: Throwable
) : Function<Boolean, ObservableSource<*>> {

    override fun apply(shouldRetry: Boolean): ObservableSource<*> {
        return if (shouldRetry) {
            // A negative delay is clamped to 0, so -500 becomes an immediate timer.
            Observable.timer(
                Math.max(
                    delayMillis.toLong(),
                    0L
                ),
                TimeUnit.MILLISECONDS
            )
        } else {
            Observable.error<Any>(error) // 条件不满足时立即返回错误
        }
    }
}
