/*
 * Logs any throwable at info level under the GlobalErrorProcessor tag, labelling
 * ServerCallBackError as a server error and everything else as another exception.
 */
package app.remote.error

import com.hgsoft.log.LogUtil

/**
 * 网络请求的异常处理类
 *
 */
object LogErrorHandler : Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) {
        if (throwable is ApiException.ServerCallBackError) {
            LogUtil.i("GlobalErrorProcessor", "服务器返回错误:${throwable}")
        } else {
            LogUtil.i("GlobalErrorProcessor", "其它异常:${throwable}")
        }
    }
}
