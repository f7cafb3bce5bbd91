/*
 * Sealed errors carrying a status and message, for server-reported failures and authorization
 * failures.
 */
package app.remote.error

/**
 * 网络请求的异常类
 *
 */
sealed class ApiException : Exception() {

    data class ServerCallBackError(
            val errorStatus: String, val errorMessage: String
    ) : ApiException()

    data class AuthorizationError(
            val errorStatus: String, val errorMessage: String
    ) : ApiException()
}
