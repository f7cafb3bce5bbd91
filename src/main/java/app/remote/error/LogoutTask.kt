/*
 * Clears all stored prefs, opens the login screen through the handler's activity, and finishes
 * every tracked activity whose localClassName differs from the login activity name. It then
 * empties the stack and shows a login-expired toast.
 */
package app.remote.error

import app.util.ToastUtil
import android.content.Intent
import app.base.BaseActivity
import app.core.ActivityStack
import com.client.library.data.local.prefs.PrefsManager

class LogoutTask(val context: ActivityErrorHandler) : Runnable {

    override fun run() {
        PrefsManager.getInstance().prefs.clearAll()
        // The handler's activity must be a BaseActivity, or this cast throws.
        val baseActivity = context.activity as BaseActivity
        //跳转到登录页面
        baseActivity.toStartNewAtcityThisFinish(Intent("com.app.features.login.open").setPackage(baseActivity.packageName))

        //关闭除登录页以外的所有页面
        with(ActivityStack.getInstance()) {
            activities.forEach {
                if (it.localClassName != "com.app.features.login.LoginActivity") {
                    it.finish()
                }
            }
            activities.clear()
        }
        ToastUtil.show("登录已失效")
    }
}
