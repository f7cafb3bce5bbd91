/*
 * Handles a successful version response by comparing the server's Android version with the
 * installed version code. It then either posts status 00001 to the view model or builds and shows
 * a one-button update dialog. The visible button gets a DownloadClickListener carrying the
 * download link and the APK directory, and the hidden cancel button gets a LaterClickListener. The
 * dialog is stored on AppDialog, whose dismissDialog both listeners call first.
 */
package app.main

import io.reactivex.functions.Consumer
import org.apache.commons.lang3.exception.ExceptionUtils
import android.app.Dialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.event.Event
import com.app.library.remote.data.model.BaseModel
import com.app.library.remote.data.model.DataObjectModel
import com.app.library.remote.data.model.bean.VersionInfo
import com.hgsoft.log.LogUtil
import com.king.app.dialog.AppDialog
import com.king.app.dialog.AppDialogKeyListener
import com.king.app.dialog.R
import java.io.File

internal class VersionCheckConsumer<T>(val viewModel: UpdateViewModel) : Consumer<T> {
    @Throws(Exception::class)
    override fun accept(t: T?) {
        val model = t as DataObjectModel<VersionInfo>
        LogUtil.e(model.toString())
        val android = model.data.getANDROID()
        // An empty link means no update is offered, whatever version the server reports.
        if (TextUtils.isEmpty(android.link)) {
            viewModel.mutableResult.value = Event(BaseModel("00001", "不需要更新"))
        } else {
            val versionInfo = model.data
            var localVersionCode = 0
            val context = viewModel.context
            try {
                // If the package lookup fails the local code stays 0, so any positive server
                // version counts as newer.
                localVersionCode = context.packageManager.getPackageInfo(
                    context.packageName,
                    0
                ).versionCode
            } catch (e: Exception) {
                LogUtil.e("异常信息:" + ExceptionUtils.getStackTrace(e))
            }
            // Example: server version 12 against installed 11 shows the dialog, while 12 against
            // 12 posts 00001.
            if (versionInfo.getANDROID().version > localVersionCode) {
                // The Android entry's list must hold at least one item, or indexing it throws.
                val description: String = versionInfo.getANDROID().getList()[0].getDesc()
                val link: String = versionInfo.getANDROID().getLink()

                var apkName = "termianl.apk"

                var apkPath: String? = null
                // When external storage gives no directory, apkPath stays null and the later click
                // throws at the download listener's !!.
                val externalFilesDir = viewModel.context.getExternalFilesDir("apkPath")
                if (externalFilesDir != null) {
                    apkPath = externalFilesDir.absolutePath
                    val file = File(apkPath + File.separator + apkName)
                    // Any earlier file of the same name is deleted before the dialog is shown, so
                    // the download does not find a previous copy in place.
                    if (file.exists()) {
                        file.delete()
                    }
                }

                val downloadClickListener=DownloadClickListener(viewModel,link, composer = { apkPath })
                val laterClickListener=LaterClickListener(viewModel)
                val view = LayoutInflater.from(context).inflate(R.layout.app_dialog, null)
                val titleView = view.findViewById<TextView>(R.id.tvDialogTitle)
                AppDialog.setText(titleView, "有新的版本")
                titleView.visibility = View.VISIBLE
                AppDialog.setText(view.findViewById<TextView>(R.id.tvDialogContent), "需要更新")
                val cancelButton = view.findViewById<Button>(R.id.btnDialogCancel)
                AppDialog.setText(cancelButton, null)
                cancelButton.setOnClickListener(laterClickListener)
                // With the cancel button gone, only the upgrade button can be pressed, so
                // LaterClickListener is not reached through this view.
                cancelButton.visibility = View.GONE
                try {
                    view.findViewById<View>(R.id.line)?.visibility = View.GONE
                } catch (e: Exception) {
                }
                val okButton = view.findViewById<Button>(R.id.btnDialogOK)
                AppDialog.setText(okButton, "升级")
                okButton.setOnClickListener(downloadClickListener)
                AppDialog.dismissDialog()
                val dialog = Dialog(context, R.style.app_dialog)
                dialog.setContentView(view)
                dialog.setCanceledOnTouchOutside(false)
                dialog.setOnKeyListener(AppDialogKeyListener(true))
                val window = dialog.window!!
                val attributes = window.attributes
                // The dialog takes 85 percent of the screen width, for example 918 pixels on a
                // 1080-pixel-wide display.
                attributes.width = (context.resources.displayMetrics.widthPixels * 0.85f).toInt()
                window.attributes = attributes
                AppDialog.mDialog = dialog
                dialog.show()
            } else {
                viewModel.mutableResult.value = Event(BaseModel("00001", "不需要更新"))
            }
        }
    }
}
