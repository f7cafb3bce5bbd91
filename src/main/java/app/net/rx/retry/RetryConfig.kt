/*
 * Retry settings chosen per error. The condition in defaultConfig() always answers false, so with
 * it DelayedRetry returns the error and no retry happens.
 */
package app.net.rx.retry

import io.reactivex.Single

data class RetryConfig private constructor(
    val maxRetries: Int,      // 最大重试次数
    val delay: Int,           // 延迟时间(ms)
    val condition: () -> Single<Boolean>
) {
    companion object {
        fun defaultConfig() = RetryConfig(
            maxRetries = 1,
            delay = 1000,
            condition = { Single.just(false) }
        )
    }
}
