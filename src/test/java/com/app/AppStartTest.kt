/*
 * Drives the launcher MainActivity under Robolectric against a local MonitorApiServer whose base
 * URL goes into a system property before each start. launch() builds the activity and advances the
 * main looper past its delayed permission check. grantAll() or denyPermissions then decides
 * whether the start goes on to the version check and routing. Network answers arrive off the main
 * thread, so waitFor and waitForStarted poll while idling the looper. Other tests cover the guide
 * screen, the token AppApplication.onCreate restores, and the crash path through the process-wide
 * uncaught exception handler.
 */
package com.app

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Process
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager.widget.ViewPager
import app.main.ErrorConsumer
import app.remote.error.ApiException
import com.app.features.base.app.AppApplication
import com.app.hgsoft.smart.road.R
import com.client.library.data.local.auth.AuthTokenHolder
import com.client.library.data.local.prefs.PrefsManager
import com.king.app.dialog.AppDialog
import com.king.app.updater.UpdateConfig
import com.king.app.updater.service.DownloadService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import stub.monitorapi.MonitorApiServer
import xcrash.XCrash
import java.io.File
import java.security.Permission
import java.util.concurrent.TimeUnit

/** App start from the launcher activity: process start, permissions, version check, routing, the guide and crash capture. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: MonitorApiServer

    @Before
    fun startServer() {
        server = MonitorApiServer.start()
        // Set before any activity is built, so the version check of every launch in the test goes
        // to this server.
        System.setProperty("monitor.api.baseUrl", server.baseUrl())
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun deniedPermissionsShowTheRationaleAndCloseFinishes() {
        val activity = launch()
        val request = shadowOf(activity).lastRequestedPermission
        // One request holds all six entries of the permissions array below.
        assertEquals(6, request.requestedPermissions.size)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(6) { PackageManager.PERMISSION_DENIED })
        // Denying every permission brings up the rationale dialog; its negative button ends the
        // activity once the looper has run.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick() // "关闭"
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun newerVersionShowsTheDialogAndUpgradeDownloadsTheLink() {
        // The server now reports a release the app must offer as an update, so the start stops at
        // the update dialog instead of routing on.
        server.releaseAndroidVersion(2, "新功能")
        grantAll()
        launch()
        waitFor { AppDialog.mDialog?.isShowing == true }
        val dialog = AppDialog.mDialog!!
        assertEquals("有新的版本", dialog.findViewById<TextView>(R.id.tvDialogTitle).text)
        val ok = dialog.findViewById<Button>(R.id.btnDialogOK)
        assertEquals("升级", ok.text)
        ok.performClick()
        assertFalse(dialog.isShowing)
        // Pressing 升级 starts DownloadService; the UpdateConfig it carries points at the server's
        // APK and at a file under the app's external apkPath folder.
        val service = shadowOf(app).nextStartedService
        assertEquals(DownloadService::class.java.name, service.component!!.className)
        val config = service.getSerializableExtra("app_update_config") as UpdateConfig
        assertEquals(server.baseUrl() + "static/apk/monitor-mobile.apk", config.url)
        assertEquals(File(app.getExternalFilesDir("apkPath"), "termianl.apk"), File(config.path, config.filename))
    }

    @Test
    fun startRoutesToTheGuideOnceThenToLoginOrIndexByToken() {
        grantAll()
        launch() // the stand-in's version equals the app's: no update, route on
        // The first start with all permissions routes to the guide; the later starts below skip
        // it.
        assertEquals(WelcomeGuideActivity::class.java.name, waitForStarted().component!!.className)

        shadowOf(app).denyPermissions(*permissions) // this start waits at the permission request
        // With permissions denied, the start never sends its own version check, so the test feeds
        // the check's error straight to the activity's ErrorConsumer.
        val second = launch()
        // the version check answers 40001 ("应用不存在"): no update, route on; no token: login
        ErrorConsumer<Throwable>(second.viewModel).accept(ApiException.ServerCallBackError("40001", "应用不存在"))
        assertEquals("不需要更新", second.viewModel.result.value!!.content.message)
        assertEquals("com.app.features.login.open", shadowOf(app).nextStartedActivity.action)
        assertTrue(second.isFinishing)

        // With a token set, the next start routes to the index instead of login.
        AuthTokenHolder.token = "token-of-zhangsan"
        shadowOf(app).clearNextStartedActivities() // the permission request
        grantAll()
        launch()
        assertEquals("com.app.features.index.open", waitForStarted().action)
    }

    @Test
    fun guideEntersOnlyWithTheAgreementAndItsLinksOpenThePages() {
        val activity = Robolectric.buildActivity(WelcomeGuideActivity::class.java).setup().get()
        // Jumping to the third page without animation leaves only the third indicator dot enabled.
        activity.findViewById<ViewPager>(R.id.vp_guide).setCurrentItem(2, false)
        ShadowLooper.idleMainLooper()
        val dots = activity.findViewById<LinearLayout>(R.id.ll)
        assertEquals(listOf(false, false, true), (0..2).map { dots.getChildAt(it).isEnabled })

        for ((link, page) in listOf(R.id.tv_user_agreement to "service_rule.html",
                R.id.tv_secret_agreement to "mine_about_privacy.html")) {
            activity.findViewById<TextView>(link).performClick()
            val web = shadowOf(activity).nextStartedActivity
            assertEquals("com.app.features.webview.open", web.action)
            assertTrue(web.getStringExtra("com.app.features.webview.open.url")!!.endsWith(page))
        }

        val enter = activity.findViewById<Button>(R.id.btn_guide_enter)
        // Without the agreement box ticked, entering only shows a toast and the guide stays open;
        // once it is ticked, the same click opens login and finishes the guide.
        enter.performClick()
        assertEquals("请先同意用户协议和隐私保护政策", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        enter.performClick()
        assertEquals("com.app.features.login.open", shadowOf(activity).nextStartedActivity.action)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun tokenSavedByAnEarlierLoginIsBackAfterStart() {
        // Writes the token where login keeps it and clears the in-memory copy, so only onCreate
        // can bring it back.
        PrefsManager.userPrefs().store.putString("access_token", "token-of-zhangsan")
        AuthTokenHolder.token = null
        (app as AppApplication).onCreate() // the next process start
        assertEquals("token-of-zhangsan", AuthTokenHolder.token)
    }

    @Test
    fun crashSavesItsPathAndFlagThenEndsTheProcess() {
        val open = launch() // in ActivityStack, its permission request pending
        var exitStatus: Int? = null
        @Suppress("DEPRECATION", "removal")
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) {
                exitStatus = status
                throw SecurityException("exit($status) stopped in the test")
            }
        })
        try {
            // what xCrash's handler (installed by AppApplication) is given for an uncaught exception
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        } catch (e: SecurityException) {
        } finally {
            // Removed in finally so the manager does not outlive this test, whether or not the
            // handler reached exit.
            @Suppress("DEPRECATION", "removal")
            System.setSecurityManager(null)
        }
        // The handler reached exit with status 0.
        assertEquals(0, exitStatus)
        // The crash log path is saved in prefs under crash_path, and its folder must be xCrash's
        // log folder.
        val path = PrefsManager.getInstance().store.getString("crash_path", "")!!
        // xCrash is set up once per process, in the tombstones folder the first start gave it
        assertEquals(XCrash.getLogDir(), File(path).parent)
        assertEquals("tombstones", File(path).parentFile!!.name)
        // The crash also finishes the activity left open and kills the process.
        assertTrue(open.isFinishing)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    /**
     * The launcher requests exactly these six, so granting or denying them all decides how a start
     * proceeds.
     */
    private val permissions = arrayOf("android.permission.ACCESS_FINE_LOCATION",
        "android.permission.ACCESS_COARSE_LOCATION", "android.permission.CALL_PHONE", "android.permission.CAMERA",
        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")

    private fun grantAll() = shadowOf(app).grantPermissions(*permissions)

    /** Starts the launcher activity and lets its 1000 ms delayed permission check run. */
    private fun launch(): MainActivity {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
        return activity
    }

    /**
     * nextStartedActivity removes the entry it returns, so each call waits for a start not yet
     * read.
     */
    private fun waitForStarted(): Intent {
        var started: Intent? = null
        waitFor { started = shadowOf(app).nextStartedActivity; started != null }
        return started!!
    }

    /**
     * Up to 250 tries 20 ms apart, about 5 s in all; each idle lets results posted from network
     * threads run before the next check.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(250) {
            if (condition()) return
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
