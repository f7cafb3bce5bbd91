/*
 * Sets up process-wide services once, when the application process starts: two MMKV stores
 * registered in PrefsManager, the Mars xlog file logger, toast styling, the cached access token,
 * xCrash crash capture and the WeChat API handle. onCreate runs these in a fixed order. MMKV and
 * the PrefsManager store map are set up before any PrefsManager read, and the log file prefix is
 * set before the log channel opens and the startup device line is written. CrashHandler becomes
 * xCrash's callback for Java, native and ANR crashes. The class is also MMKV's handler: it routes
 * MMKV's log calls into LogUtil and picks the recovery strategy when an MMKV file fails its
 * checks.
 */
package com.app.features.base.app

import android.content.Context
import android.os.Build
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.client.library.data.local.auth.AuthTokenHolder
import com.client.library.data.local.prefs.PrefsManager
import com.client.modules.base.R
import app.core.CrashHandler
import app.core.LibraryLoader
import com.hgsoft.log.LogUtil
import com.hgsoft.log.MarsXLogInit
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVHandler
import com.tencent.mmkv.MMKVLogLevel
import com.tencent.mmkv.MMKVRecoverStrategic
import app.util.CommonUtils
import app.util.ToastUtil
import xcrash.XCrash

class AppApplication : MultiDexApplication(), MMKVHandler {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installing here, in attachBaseContext, makes secondary dex classes loadable before
        // onCreate or any other component code runs.
        MultiDex.install(this)
    }

    val tag = AppApplication::class.java.simpleName

    override fun onCreate() {
        super.onCreate()

        //mmkv初始化

        val rootDir = filesDir.absolutePath + "/mmkv_2"
        // The MMKV root is a private subfolder "mmkv_2" under the app's files directory, and
        // LibraryLoader(this) is passed as the loader for MMKV's native library; this must run
        // before any mmkvWithID call below.
        MMKV.initialize(rootDir, LibraryLoader(this))
        LogUtil.i(tag, "mmkv root: $rootDir")


        // The level is set before the handler is registered; because wantLogRedirecting returns
        // true, MMKV sends its log calls to mmkvLog and its file-error callbacks to this class.
        MMKV.setLogLevel(MMKVLogLevel.LevelNone)
        MMKV.registerHandler(this)
        // Two independent MMKV instances are opened by ID, then stored in PrefsManager.storeMap
        // under short keys so other code can fetch them by name rather than by the full ID.
        val exitClearKey = MMKV.mmkvWithID("com.app.features.baseexit_clear_key")
        val perpetualSaveKey = MMKV.mmkvWithID("com.app.features.baseperpetual_save_key")

        PrefsManager.storeMap["exit_clear_key"] = exitClearKey
        PrefsManager.storeMap["perpetual_save_key"] = perpetualSaveKey

        //初始化XLog 是否生成日志
        MarsXLogInit.getInstance().setXlogOpenStatus(false)
        //是否开启调试模式
        MarsXLogInit.getInstance().setDebugStatus(false)
        //设置是否开启控制台日志输出
        MarsXLogInit.getInstance().setConsoleLogOpen(false)
        //日志加密公钥
        MarsXLogInit.getInstance().setPUBKEY("f6f77505f137d8d2495e240f76ee46bafcd72779d3620385d2e8af0adc615fcac3a9f1f029b890015ca99c408c06afd89a511fdf055b8738936fd3bbb3d24914")

        // The prefix is "Release_" followed by the stored account number, for example "A123" gives
        // "Release_A123"; with nothing stored the default "" leaves just "Release_".
        val logFileNamePrefix = CommonUtils.newStringBuilder("Release_")
            .append(PrefsManager.userPrefs().store.getString("account_number", ""))
            .toString()

        //设置日志文件名称前缀
        MarsXLogInit.getInstance().setLogFileNamePrefix(logFileNamePrefix)
        //开启日志通道
        MarsXLogInit.getInstance().openXlog(this)
        // One log line of app version and Build fields, each written as NAME:[value] and separated
        // by spaces; if the package lookup throws, nothing has been appended yet, so the exception
        // is logged via CommonUtils and an empty message is written.
        LogUtil.i(tag, StringBuilder()
                .apply {
                    try {
                        val debugVesionName =
                            packageManager.getPackageInfo(applicationInfo.packageName, 0).versionName;
                        val debugVersionCode =
                            packageManager.getPackageInfo(applicationInfo.packageName, 0).versionCode.toLong()
                        append("APP.VESIONNAME:[")
                        append(debugVesionName)
                        append("] ")
                        append("APP.VERSIONCODE:[")
                        append(debugVersionCode)
                        append("] ")
                        append("VERSION.RELEASE:[")
                        append(Build.VERSION.RELEASE)
                        append("] ")
                        append("VERSION.CODENAME:[")
                        append(Build.VERSION.CODENAME)
                        append("] ")
                        append("VERSION.INCREMENTAL:[")
                        append(Build.VERSION.INCREMENTAL)
                        append("] ")
                        append("BOARD:[")
                        append(Build.BOARD)
                        append("] ")
                        append("DEVICE:[")
                        append(Build.DEVICE)
                        append("] ")
                        append("DISPLAY:[")
                        append(Build.DISPLAY)
                        append("] ")
                        append("FINGERPRINT:[")
                        append(Build.FINGERPRINT)
                        append("] ")
                        append("HOST:[")
                        append(Build.HOST)
                        append("] ")
                        append("MANUFACTURER:[")
                        append(Build.MANUFACTURER)
                        append("] ")
                        append("MODEL:[")
                        append(Build.MODEL)
                        append("] ")
                        append("PRODUCT:[")
                        append(Build.PRODUCT)
                        append("] ")
                        append("TAGS:[")
                        append(Build.TAGS)
                        append("] ")
                        append("TYPE:[")
                        append(Build.TYPE)
                        append("] ")
                        append("USER:[")
                        append(Build.USER)
                        append("]")
                    } catch (e: Throwable) {
                        CommonUtils.logThrowable(e, CommonUtils.newStringBuilder("\u5f02\u5e38\u4fe1\u606f:"), "CommonUtil")
                    }

                }.toString()
        )

        //立即写入文件
        LogUtil.appenderFlush(false)
        // Toasts are centred with zero offset, and their colours are resolved once from this
        // module's colour resources.
        ToastUtil.init(this)
        ToastUtil.gravity = Gravity.CENTER
        ToastUtil.xOffset = 0
        ToastUtil.yOffset = 0
        ToastUtil.textColor = ContextCompat.getColor(applicationContext, R.color.black)
        ToastUtil.messageColor = ContextCompat.getColor(applicationContext, R.color.white)

        PrefsManager.appPrefs().store.getString("client_key", "")
        // The stored access token is cached in memory for later requests; it is an empty string
        // when none has been saved.
        AuthTokenHolder.accessToken = PrefsManager.userPrefs().store.getString("access_token", "")

        //初始化异常捕获
        CrashHandler(this).apply {
            // getExternalFilesDir can return null when external storage is unavailable, in which
            // case the log directory below is left unset.
            val tombstoneDir = getExternalFilesDir("tombstones")
            // The same CrashHandler receives Java, native and ANR callbacks; xCrash keeps up to 3
            // placeholder files of 512 KB and starts log file maintenance after 1000 ms.
            XCrash.InitParameters().run {
                setAppVersion("1.0")
                setJavaCallback(this@apply)
                setNativeCallback(this@apply)
                setAnrCallback(this@apply)
                setPlaceholderCountMax(3)
                setPlaceholderSizeKb(512)
                setLogFileMaintainDelayMs(1000)
                // tombstones 目录存在时才设置
                tombstoneDir?.let { setLogDir(it.absolutePath) }
                // run returns the configured parameters so also can hand them to XCrash.init.
                this
            }.also {
                XCrash.init(this@AppApplication, it)
            }
        }

        //微信注册
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        // This assigns the companion's lateinit api; reading api before onCreate reaches this
        // point throws UninitializedPropertyAccessException.
        api.registerApp("YOUR_WECHAT_APP_ID")

    }

    override fun onTerminate() {
        // Closing the appender writes out any buffered xlog output before the process ends.
        LogUtil.appenderClose()
        super.onTerminate()

    }

    override fun mmkvLog(level: MMKVLogLevel, component: String, line: Int, method: String?, msg: String?) {
        val message = "<$component:$line::$method> $msg"
        when (level) {
            MMKVLogLevel.LevelDebug -> LogUtil.d(tag, message)
            MMKVLogLevel.LevelInfo -> LogUtil.i(tag, message)
            MMKVLogLevel.LevelWarning -> LogUtil.w(tag, message)
            MMKVLogLevel.LevelError -> LogUtil.e(tag, message)
            MMKVLogLevel.LevelNone -> LogUtil.e(tag, message)
        }
    }

    /**
     * Returning true sends MMKV's internal logging through mmkvLog rather than MMKV's own output.
     */
    override fun wantLogRedirecting(): Boolean {
        return true
    }

    /**
     * On a CRC mismatch MMKV is told to recover what data it can instead of discarding the file.
     */
    override fun onMMKVCRCCheckFail(name: String): MMKVRecoverStrategic {
        return MMKVRecoverStrategic.OnErrorRecover
    }

    /**
     * A file length error is handled the same way as a CRC failure: recover rather than discard.
     */
    override fun onMMKVFileLengthError(name: String): MMKVRecoverStrategic {
        return MMKVRecoverStrategic.OnErrorRecover
    }

    /**
     * api is filled once in onCreate and shared process-wide through this companion.
     */
    companion object {

        /**
         * 微信 API
         */
        lateinit var api: IWXAPI
    }
}
