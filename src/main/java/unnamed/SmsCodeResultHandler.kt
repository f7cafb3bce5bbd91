package unnamed

import android.content.Intent
import app.util.ToastUtil
import com.app.features.login.SmsLoginFragment
import com.app.library.remote.data.model.BaseModel

class SmsCodeResultHandler(
    val kind: Int,
    val target: Any,
) : (BaseModel) -> Unit {
    /**
     * Success means codeResult equals the string "200". Any other value, null included, shows the
     * server message.
     */
    override fun invoke(it: BaseModel) {
        when (kind) {
            0 -> {
                if (it.codeResult != "200") {
                    ToastUtil.show(it.messageOrMsg)
                } else {
                    val fragment = target as SmsLoginFragment
                    // The countdown starts only after a code was sent.
                    fragment.countDownTimer.start()
                }
            }
            1 -> {
                if (it.codeResult != "200") {
                    // 登录失败
                    ToastUtil.show(it.messageOrMsg)
                } else {
                    // 登录成功
                    val fragment = target as SmsLoginFragment
                    // The package restriction keeps other apps from answering this action.
                    // Finishing after the start drops the login screen.
                    val intent =
                        Intent("com.app.features.index.open").setPackage(fragment.requireContext().packageName)
                    fragment.requireActivity().startActivity(intent)
                    fragment.requireActivity().finish()
                }
            }
            else -> throw NullPointerException()
        }
    }
}
