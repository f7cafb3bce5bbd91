/*
 * Handles a successful SMS-code request by posting the response's code and message to
 * smsCodeResult; the payload must be a DataObjectModel or the cast throws.
 */
package app.login2

import io.reactivex.functions.Consumer
import app.event.Event
import com.app.library.remote.data.model.BaseModel
import com.app.library.remote.data.model.DataObjectModel

/**
 * 获取短信验证码返回成功
 */
class SmsCodeSuccessConsumer<T>(private val loginViewModel: SmsLoginViewModel) : Consumer<T> {
    override fun accept(t: T) {

        val result = t as DataObjectModel<*>
        loginViewModel.smsCodeResult.value = Event(BaseModel(result.code, result.messageOrMsg))

    }

}
