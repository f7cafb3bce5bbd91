package app.login

import app.util.ToastUtil
import android.content.Intent
import com.app.features.login.AccountLoginFragment
import com.app.library.remote.data.model.BaseModel

/**
 * 登录结果的处理类
 *
 */
class LoginResultHandler(val fragment: AccountLoginFragment) : Function1<BaseModel, Unit> {

    override fun invoke(baseModel: BaseModel) {
        // Only codeResult "200" opens the index screen; any other code passes the server message
        // to a toast.
        when (baseModel.codeResult) {
            "200" -> {
                fragment.toStartActivity(Intent("com.app.features.index.open").setPackage(fragment.requireContext().packageName))
            }
            else -> ToastUtil.show(baseModel.messageOrMsg)
        }
    }
}
