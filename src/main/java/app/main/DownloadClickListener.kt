/*
 * Starts the APK download when the update dialog's upgrade button is pressed. It closes the
 * dialog, posts status 00003 to the view model and fills an UpdateConfig with the given url, the
 * directory from composer and a fixed file name. It then hands that config to DownloadService. On
 * the way it requests the storage and phone-state permissions if any is missing, and when the
 * config shows a notification it checks whether the app may post notifications, which only decides
 * whether a warning is logged.
 */
package app.main

import android.app.Activity
import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.event.Event
import com.app.library.remote.data.model.BaseModel
import com.king.app.dialog.AppDialog
import com.king.app.updater.UpdateConfig
import com.king.app.updater.service.DownloadService
import com.king.app.updater.util.PermissionUtils

internal class DownloadClickListener(val viewModel: UpdateViewModel, val url: String, val composer: () -> String?) : View.OnClickListener {
    override fun onClick(v: View) {
        AppDialog.dismissDialog()
        viewModel.mutableResult.value = Event(BaseModel("00003", "点击更新"))
        // composer is called only while filling this config, on click; a null result throws
        // NullPointerException at its !! before the url is even checked.
        val config = UpdateConfig()

        // 添加更新地址，必填
        config.url = url
        // 添加更新的apk文件所在目录
        config.path = composer()!!
        config.isReDownload = true
        // 添加下载apk保存的文件名
        config.filename = "termianl.apk"
        val context = viewModel.context
        // An empty url throws before any permission request or service start, so nothing is
        // downloaded.
        if (TextUtils.isEmpty(config.url)) {
            throw NullPointerException("Url = null")
        }
        if (context is Activity && !TextUtils.isEmpty(config.path)) {
            val readStorage = ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE")
            val writeStorage = ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")
            val readPhoneState = ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE")
            if (readStorage != PackageManager.PERMISSION_GRANTED || writeStorage != PackageManager.PERMISSION_GRANTED
                || readPhoneState != PackageManager.PERMISSION_GRANTED) {
                // requestPermissions returns at once with request code 102; the service start
                // below does not wait for the user's answer.
                ActivityCompat.requestPermissions(context, PermissionUtils.PERMISSIONS, 102)
            }
        }
        if (config.isShowNotification) {
            var notificationEnabled = true
            // Below Android O, or when the system notification importance is not NONE, the app op
            // is checked; with importance NONE on O and later, notifications count as disabled
            // outright.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).importance != NotificationManager.IMPORTANCE_NONE) {
                val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                val applicationInfo = context.applicationInfo
                val packageName = context.applicationContext.packageName
                val uid = applicationInfo.uid
                try {
                    val appOpsClass = Class.forName(AppOpsManager::class.java.name)
                    // checkOpNoThrow and OP_POST_NOTIFICATION are reached by reflection; any
                    // result other than MODE_ALLOWED, or any exception while finding or calling
                    // them, marks notifications as disabled.
                    val checkOpNoThrow = appOpsClass.getMethod("checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java)
                    val postNotificationOp = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION").get(Int::class.javaObjectType) as Int
                    if (checkOpNoThrow.invoke(appOpsManager, postNotificationOp, uid, packageName) as Int != AppOpsManager.MODE_ALLOWED) {
                        notificationEnabled = false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    notificationEnabled = false
                }
            } else {
                notificationEnabled = false
            }
            if (!notificationEnabled) {
                Log.w("AppUpdater", "Notification permission not enabled.")
            }
        }
        val intent = Intent(context, DownloadService::class.java)
        // The whole config travels to DownloadService as the app_update_config extra.
        intent.putExtra("app_update_config", config)
        context.startService(intent)
    }
}
