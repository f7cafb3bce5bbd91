/*
 * Handles a successful SMS-code login: persists the returned token and phone number, sets
 * AuthTokenHolder.token, then reports the response code and message through loginResult.
 */
package app.login2

import io.reactivex.functions.Consumer
import com.client.library.data.local.auth.AuthTokenHolder
import com.client.library.data.local.prefs.PrefsManager
import app.event.Event
import com.app.library.remote.data.model.BaseModel
import com.app.library.remote.data.model.DataObjectModel
import com.app.library.remote.data.model.bean.LoginResponseBean

/**
 * 短信码登录请求返回成功
 */
class SmsLoginSuccessConsumer<T>(private val loginViewModel: SmsLoginViewModel, private val phone: String) : Consumer<T> {
    override fun accept(t: T) {


        // Expects a DataObjectModel holding a LoginResponseBean; other shapes fail the casts.
        val result = t as DataObjectModel<*>
        PrefsManager.getInstance().store.put("access_token",(result.data as LoginResponseBean).token)
        PrefsManager.getInstance().store.put("account_number",phone)
        AuthTokenHolder.token = (result.data as LoginResponseBean).token
        // Posted last, so observers already find the token stored.
        loginViewModel.loginResult.value = Event(BaseModel(result.code, result.messageOrMsg))



    }

}
