package app.ui.dialog

import a.a.a.f
import android.annotation.SuppressLint

/**
 * 弹窗的管理类
 *
 */
class DialogManager {

    /**
     * 取消弹窗
     */
    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var dialog: f? = null

        /**
         * Each call builds a new DialogManager; the shared state is only the static dialog field.
         */
        @Synchronized
        fun getInstance(): DialogManager {
            return DialogManager()
        }
    }
}
