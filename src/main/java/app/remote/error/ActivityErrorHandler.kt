/*
 * Maps API errors to a retry config, which is always RetryConfig.defaultConfig(). For
 * AuthorizationError it also posts a LogoutTask to the activity's UI thread, since that task
 * finishes activities and shows a toast.
 */
package app.remote.error

import androidx.fragment.app.FragmentActivity
import app.net.rx.retry.RetryConfig

/**
 * 跟Activity相关的请求处理类
 *
 */
class ActivityErrorHandler(val activity: FragmentActivity) : Function1<Throwable, RetryConfig> {

    override fun invoke(throwable: Throwable): RetryConfig {
        return when (throwable) {
            is ApiException.ServerCallBackError -> {
                RetryConfig.defaultConfig()
            }
            is ApiException.AuthorizationError -> {
                activity.runOnUiThread(LogoutTask(this))
                RetryConfig.defaultConfig()
            }
            else -> RetryConfig.defaultConfig()
        }
    }
}
