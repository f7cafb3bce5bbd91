/*
 * Handles a failed account-login call by logging the throwable's stack trace and reporting server
 * callback errors to the view model.
 */
package app.login2

import io.reactivex.functions.Consumer
import org.apache.commons.lang3.exception.ExceptionUtils
import app.event.Event
import app.remote.error.ApiException
import com.app.library.remote.data.model.BaseModel
import com.hgsoft.log.LogUtil

/**
 * 账号登录请求返回失败
 */
class AccountLoginErrorConsumer<T>(private val loginViewModel: AccountLoginViewModel) : Consumer<T> {
    override fun accept(t: T) {


        val throwable = t as Throwable
        LogUtil.i(loginViewModel.TAG, "异常信息:" + ExceptionUtils.getStackTrace(throwable))
        // Only server callback errors reach loginResult; any other throwable is logged and
        // dropped.
        if (throwable is ApiException.ServerCallBackError) {
            loginViewModel.loginResult.value = Event(BaseModel(throwable.errorStatus, throwable.errorMessage))
        }
    }

}
