package app.base

import a.q.a.b
import a.q.a.d
import a.q.a.e
import android.app.AlertDialog

object PermissionRationaleHandler : ((b, List<String>) -> Unit) {
    override fun invoke(dialog: b, permissions: List<String>) {
        var msg: String = """您需要手动在设置中允许必要的权限
                  |$permissions""".trimMargin()
        val request = dialog.a
        request.e = true
        //只保留已申请且尚未授予的权限
        val filteredPermissions = ArrayList<String>()
        for (permission in permissions) {
            if (!request.f.contains(permission) && request.k.contains(permission)) {
                filteredPermissions.add(permission)
            }
        }
        // Nothing left to ask for: request.b() is called and no dialog is shown.
        if (filteredPermissions.isEmpty()) {
            request.b()
        } else {
            val builder = AlertDialog.Builder(request.j)
            builder.setMessage(msg)
            // "关闭".isBlank() is false, so the dialog is not cancelable; only the buttons close it.
            builder.setCancelable("关闭".isBlank())
            builder.setPositiveButton("确定", d(request, msg, "关闭", "确定", false, filteredPermissions))
            builder.setNegativeButton("关闭", e(builder, request, msg, "关闭", "确定", false, filteredPermissions))
            builder.show()
        }
    }
}
