/*
 * Function for onErrorResumeNext that replaces an error with the observable from the ChainFlow's
 * onErrorFunction, unchecked-cast to the stream type.
 */
package app.net.rx.flatmap

import io.reactivex.Observable
import io.reactivex.functions.Function

class ErrorMapper<T, R>(private val mapper: ChainFlow<*>) : Function<T, Observable<R>> {
    override fun apply(error: T & Any): Observable<R> {
        return mapper.onErrorFunction.invoke(error as Throwable) as Observable<R>
    }
}
