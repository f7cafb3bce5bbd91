/*
 * Closes its BottomSheetDialog on click, ignoring which view was clicked.
 */
package app.module.feature.webview

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * 日期选择弹窗的取消按钮：关闭弹窗
 */
class YearQuarterCancelListener(val dialog: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
