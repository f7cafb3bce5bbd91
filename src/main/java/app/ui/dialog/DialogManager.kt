/*
 * Keeps one MaterialDialog in a companion field shared by all instances. getInstance builds a new
 * manager on every call, and dismissDialog dismisses the shared dialog and then clears it.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog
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
        var dialog: MaterialDialog? = null

        @Synchronized
        fun getInstance(): DialogManager {
            return DialogManager()
        }
    }
}
