/*
 * Shows short toasts as a TextView styled from the public fields. init must be called first; until
 * then, show does nothing.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import android.widget.Toast

/**
 * 全局提示：样式由 AppApplication 设置一次
 */
object ToastUtil {

    /**
     * Only the application context is stored, so the static field holds no activity.
     */
    @SuppressLint("StaticFieldLeak")
    private var context: Context? = null

    @JvmField
    var gravity = 0

    @JvmField
    var xOffset = 0

    @JvmField
    var yOffset = 0

    /** 提示框背景色 */
    @JvmField
    var textColor = 0

    /** 提示文字颜色 */
    @JvmField
    var messageColor = 0

    @JvmStatic
    fun init(application: Context) {
        context = application.applicationContext
    }

    @JvmStatic
    fun show(message: String?) {
        val context = context ?: return
        val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
        @Suppress("DEPRECATION")
        toast.view = TextView(context).apply {
            text = message
            setTextColor(messageColor)
            setBackgroundColor(textColor)
            // 12dp at the sides and 6dp at top and bottom, converted to pixels: at density 3.0
            // that is 36 and 18.
            val padding = (12 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding / 2, padding, padding / 2)
        }
        // Gravity 0 keeps the default position, and the offsets are then ignored.
        if (gravity != 0) toast.setGravity(gravity, xOffset, yOffset)
        toast.show()
    }

    @JvmStatic
    fun showToast(message: String?) = show(message)
}
