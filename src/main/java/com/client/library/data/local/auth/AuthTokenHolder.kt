/*
 * Keeps one process-wide token; @JvmField lets Java read token directly, as the request
 * interceptor does.
 */
package com.client.library.data.local.auth

/**
 * 当前登录用户的 token：token 与 accessToken 是同一个值
 */
object AuthTokenHolder {

    @JvmField
    var token: String? = null

    var accessToken: String?
        get() = token
        set(value) {
            token = value
        }
}
