/*
 * Rationale callback set on the PermissionBuilder in BaseActivity. When permissions are denied it
 * shows a plain AlertDialog listing them. The dialog's buttons hand control back to the library,
 * either to request again or to cancel.
 */
package app.base

import android.app.AlertDialog
import com.permissionx.guolindev.DialogCancelListener
import com.permissionx.guolindev.ExplainReasonScope
import com.permissionx.guolindev.RequestAgainListener

object PermissionRationaleHandler : ((ExplainReasonScope, List<String>) -> Unit) {
    override fun invoke(scope: ExplainReasonScope, permissions: List<String>) {
        // The message embeds the list's toString form, e.g. [android.permission.CAMERA];
        // trimMargin strips the indentation up to the bar.
        var msg: String = """您需要手动在设置中允许必要的权限
                  |$permissions""".trimMargin()
        val request = scope.permissionBuilder
        request.showDialogCalled = true
        //只保留已申请且尚未授予的权限
        val filteredPermissions = ArrayList<String>()
        for (permission in permissions) {
            // A name already in grantedPermissions is dropped, and so is one not in
            // allPermissions. Only requested, still-denied permissions reach the buttons.
            if (!request.grantedPermissions.contains(permission) && request.allPermissions.contains(permission)) {
                filteredPermissions.add(permission)
            }
        }
        // Nothing left to ask for: the request ends and no dialog is shown.
        if (filteredPermissions.isEmpty()) {
            request.onPermissionDialogCancel()
        } else {
            val builder = AlertDialog.Builder(request.activity)
            builder.setMessage(msg)
            builder.setCancelable("关闭".isBlank())
            // The positive button asks again for the filtered list only; both listeners receive
            // the same texts and the same list.
            builder.setPositiveButton("确定", RequestAgainListener(request, msg, "关闭", "确定", false, filteredPermissions))
            builder.setNegativeButton("关闭", DialogCancelListener(builder, request, msg, "关闭", "确定", false, filteredPermissions))
            builder.show()
        }
    }
}
