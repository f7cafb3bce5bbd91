/*
 * Handles the login response for WXEntryActivity. A response carrying a token stores it in
 * preferences and in AuthTokenHolder, then opens the index screen. One without a token shows a
 * bind prompt, saves the unionId and opens the bind screen. The activity is finished only in
 * onComplete, so an error leaves it open after logging.
 */
package app.login.wxcallback

import android.content.Intent
import app.navigation.NavigationIntents
import com.client.library.data.local.auth.AuthTokenHolder
import com.client.library.data.local.prefs.PrefsManager
import app.util.ToastUtil
import com.app.hgsoft.smart.road.wxapi.WXEntryActivity
import com.app.library.remote.data.model.DataObjectModel
import com.app.library.remote.data.model.bean.LoginResponseBean
import com.hgsoft.log.LogUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class LoginSubscriber(private val activity: WXEntryActivity) : Observer<DataObjectModel<LoginResponseBean>> {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(dataObjectModel: DataObjectModel<LoginResponseBean>) {
        LogUtil.e("登录成功")
        // A null token is treated as an unbound account.
        if (dataObjectModel.data.token != null) {
            val token = dataObjectModel.data.token
            PrefsManager.getInstance().store.put("access_token", token)
            AuthTokenHolder.accessToken = dataObjectModel.data.token
            activity.toStartNewAtcityThisNoFinish(NavigationIntents.createIndexIntent(activity))
        } else {
            ToastUtil.show("账号未绑定,请先绑定")
            val unionId = dataObjectModel.data.unionId
            PrefsManager.getInstance().store.put("unionid", unionId)
            // Implicit action limited to this app's package, so only a screen inside this app can
            // receive it.
            val intent = Intent("com.app.features.login.bind").setPackage(activity.packageName)
            activity.toStartNewAtcityThisNoFinish(intent)
        }
    }

    override fun onError(e: Throwable) {
        LogUtil.e("登录失败" + e.message)
        e.printStackTrace()
    }

    override fun onComplete() {
        activity.finish()
    }
}
