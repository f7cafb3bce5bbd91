/*
 * Crash callback that saves the crash file path and a crash flag in preferences, then flushes and
 * closes the log. It then finishes every tracked activity and ends the process.
 */
package app.core

import android.os.Process
import com.client.library.data.local.prefs.PrefsManager
import com.app.features.base.app.AppApplication
import com.hgsoft.log.LogUtil
import xcrash.ICrashCallback

class CrashHandler(private val application: AppApplication) : ICrashCallback {
    override fun onCrash(crashFilePath: String?, emergency: String?) {
        LogUtil.i(application.tag, "有崩溃产生，崩溃日志记录地址:" + crashFilePath)
        // Written before the process is killed, so a later launch can read the path and the flag.
        PrefsManager.getInstance().store.putString("crash_path", crashFilePath)
        PrefsManager.getInstance().store.putBoolean("is_crash", true)
        LogUtil.appenderFlush(true)
        LogUtil.appenderClose()
        ActivityStack.getInstance().finishAll()
        // Kills the process, with System.exit as a follow-up; nothing after these lines runs.
        Process.killProcess(Process.myPid())
        System.exit(0)
    }
}
