/*
 * Turns request failures into error Observables. Socket, socket-timeout and timeout errors become
 * ServerCallBackError("999") meaning "request timed out". UnknownHostException becomes "999" with
 * a message asking to check the network connection. Any other throwable, including an existing
 * ServerCallBackError, is re-emitted unchanged.
 */
package app.remote.error

import io.reactivex.Observable
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

/**
 * 网络请求的异常映射类
 *
 */
object ExceptionMapper : Function1<Throwable, Observable<*>> {

    override fun invoke(throwable: Throwable): Observable<*> {
        return when (throwable) {
            is ApiException.ServerCallBackError -> {
                Observable.error<Any>(throwable)
            }
            is SocketException -> {
                Observable.error<Any>(ApiException.ServerCallBackError("999", "请求超时"))
            }
            is SocketTimeoutException -> {
                Observable.error<Any>(ApiException.ServerCallBackError("999", "请求超时"))
            }
            is TimeoutException -> {
                Observable.error<Any>(ApiException.ServerCallBackError("999", "请求超时"))
            }
            is UnknownHostException -> {
                Observable.error<Any>(ApiException.ServerCallBackError("999", "请检测网络连接是否正常"))
            }
            else -> {
                Observable.error<Any>(throwable)
            }
        }
    }
}
