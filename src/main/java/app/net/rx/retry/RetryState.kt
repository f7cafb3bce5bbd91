/*
 * Handler for retryWhen that maps each error through a RetryHandler. All handlers update this
 * object's attempts, so it counts errors over every resubscription rather than per error.
 */
package app.net.rx.retry

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class RetryState(
    val configFunction: (error: Throwable) -> RetryConfig
) : Function<Observable<Throwable>, ObservableSource<*>>
{
    var attempts: Int = 0
    override fun apply(t: Observable<Throwable>): ObservableSource<*> {
        return t.flatMap(RetryHandler(this))
    }
}
