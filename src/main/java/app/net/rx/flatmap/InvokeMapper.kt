/*
 * Function for flatMap that casts each item to BaseModel and returns onNextFunction's observable;
 * an item that is not a BaseModel throws ClassCastException.
 */
package app.net.rx.flatmap

import com.app.library.remote.data.model.BaseModel
import io.reactivex.Observable
import io.reactivex.functions.Function

class InvokeMapper<T, R>(private val mapper: ChainFlow<*>) : Function<T, Observable<R>> {
    override fun apply(data: T & Any): Observable<R> {
        return mapper.onNextFunction.invoke(data as BaseModel) as Observable<R>
    }
}
