/*
 * Runs the sign-in flows end to end under Robolectric against the local API stub. It covers
 * account and SMS login on LoginActivity, the WeChat callback and account binding, the launcher's
 * routing, and the logout that follows an expired token. Buttons go through a one-second throttle
 * on RxJava's computation scheduler, so that scheduler is swapped for a TestScheduler that click
 * advances before every tap. Outcomes are observed through toasts, the token in preferences and
 * AuthTokenHolder, and the intents the activities start, which waitFor and waitForStart poll while
 * draining the main looper. The accounts, SMS codes and WeChat bindings that the expectations
 * depend on all live in the stub.
 */
package com.app.features.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.notice.NoticeRepository
import com.app.MainActivity
import com.app.WelcomeGuideActivity
import com.app.features.webview.JsInterface
import com.app.hgsoft.smart.road.R
import com.app.hgsoft.smart.road.wxapi.WXEntryActivity
import com.client.library.data.local.auth.AuthTokenHolder
import com.client.library.data.local.prefs.PrefsManager
import com.tencent.mm.opensdk.channel.MMessageChecker
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stub.monitorapi.MonitorApiServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    /**
     * This action is what every successful sign-in must start.
     */
    private val index = "com.app.features.index.open"
    private lateinit var server: MonitorApiServer
    /** the clock of the buttons' throttleFirst(1 s) */
    private val clock = TestScheduler()

    @Before
    fun startServer() {
        server = MonitorApiServer.start()
        // The property is set before any activity builds the client, so every request goes to this
        // stub.
        System.setProperty("monitor.api.baseUrl", server.baseUrl())
        // Every lookup of the computation scheduler now returns the test clock, so a throttled
        // click passes only when the test advances that clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        AuthTokenHolder.token = ""
    }

    @After
    fun stopServer() {
        // Restoring the default handler gives later tests the real computation scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(null)
        server.stop()
    }

    /**
     * Polls for up to 5 s of real time, draining the main looper and sleeping 20 ms between
     * checks. The deadline is asserted before each drain, so a condition that never holds fails
     * soon after 5 s.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /**
     * nextStartedActivity removes the intent from the shadow's queue, so each call returns the
     * next start and never sees the same one again.
     */
    private fun waitForStart(activity: Activity): Intent {
        var started: Intent? = null
        waitFor { started = shadowOf(activity).nextStartedActivity; started != null }
        return started!!
    }

    private fun waitForToast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    /**
     * Moving the clock on 1 s first puts the throttle window behind, so this tap is never dropped
     * as a repeat of the last one; idling afterwards runs whatever the click posted.
     */
    private fun click(view: View) {
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Setting the package lets the login action resolve inside this app.
     */
    private fun startLogin(): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java,
        Intent("com.app.features.login.open").setPackage(RuntimeEnvironment.getApplication().packageName)).setup().get()

    /**
     * The visible page is the navigation host's primary fragment, either account or SMS login.
     */
    private fun LoginActivity.page(): Fragment = supportFragmentManager.findFragmentById(R.id.login_nav_host)!!
        .childFragmentManager.primaryNavigationFragment!!

    private fun storedToken() = PrefsManager.getInstance().store.getString("access_token", "")

    /** What WeChat sends back after the user allowed the sign-in. */
    private fun wechatReply(code: String): WXEntryActivity {
        val content = "weixin://sendresp"
        // The checksum is computed from the same content, SDK version and package placed in the
        // extras, so the SDK accepts the message. A zero error code marks success, and the token
        // extra carries the auth code that the stub maps to a user.
        val intent = Intent(RuntimeEnvironment.getApplication(), WXEntryActivity::class.java)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", 638058496)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", MMessageChecker.getCheckSum(content, 638058496, "com.tencent.mm"))
            .putExtra("_wxapi_command_type", 1)
            .putExtra("_wxapi_baseresp_errcode", 0)
            .putExtra("_wxapi_sendauth_resp_token", code)
        // setup runs onCreate, where the entry activity handles the reply.
        return Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get()
    }

    @Test
    fun accountLoginValidatesShowsServerErrorsAndOpensIndex() {
        val activity = startLogin()
        val login = activity.findViewById<View>(R.id.btn_login)
        // Empty fields are checked before any request, first the account and then the password.
        click(login)
        assertEquals("请输入账户", ShadowToast.getTextOfLatestToast())
        activity.type(R.id.ed_account, "zhangsan")
        click(login)
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast())

        activity.type(R.id.ed_password, "wrong")
        click(login)
        // A wrong password shows the server's message as a toast and stores no token.
        waitForToast("用户名或密码错误")
        assertEquals("", storedToken())

        activity.type(R.id.ed_password, "Zs@123456")
        click(login)
        assertEquals(index, waitForStart(activity).action)
        assertFalse(AuthTokenHolder.token.isNullOrEmpty())
        // The token kept in memory and the persisted token must match.
        assertEquals(AuthTokenHolder.token, storedToken())
    }

    @Test
    fun accountLoginLinksOpenForgotPasswordWechatAndSmsLogin() {
        val activity = startLogin()
        click(activity.findViewById(R.id.tv_forget_password))
        val page = shadowOf(activity).nextStartedActivity
        assertEquals("com.app.features.webview.open", page.action)
        assertEquals("https://portal.example/monitor-mobile-api/maintain/password_forgot.html",
            page.getStringExtra("com.app.features.webview.open.url"))

        click(activity.findViewById(R.id.iv_wechat_login))
        // No WeChat client is installed under Robolectric, so this button only shows a toast.
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast())

        click(activity.findViewById(R.id.iv_phone_login))
        assertTrue(activity.page() is SmsLoginFragment)
        click(activity.findViewById(R.id.iv_acount_login))
        assertTrue(activity.page() is AccountLoginFragment)
    }

    /** The keyboard opens (the window's visible frame is 600 px shorter than its root), stays [openMs], then closes. */
    private fun keyboardOpensAndCloses(activity: LoginActivity, openMs: Long) {
        // The login page itself is the layout listener. Removing it from the observer means only
        // the two manual calls below drive it, not the layouts Robolectric runs on its own.
        val page = activity.page() as ViewTreeObserver.OnGlobalLayoutListener
        val decor = activity.window.decorView
        decor.viewTreeObserver.removeOnGlobalLayoutListener(page)
        // Growing the decor by 600 px leaves the visible frame 600 px shorter than the root, which
        // the listener reads as an open keyboard.
        decor.layout(0, 0, decor.width, decor.height + 600)
        page.onGlobalLayout()
        // The logo's hide animation runs for openMs of looper time before the listener is called
        // again.
        ShadowLooper.idleMainLooper(openMs, TimeUnit.MILLISECONDS)
        page.onGlobalLayout()
        // 500 ms gives the restoring animation time to finish before the height is read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
    }

    @Test
    fun theLogoHidesWhileTheKeyboardIsOpenAndComesBackWhenItCloses() {
        val activity = startLogin()
        // The height is measured before any keyboard event, as the value the logo must return to.
        val size = activity.findViewById<View>(R.id.iv_logo).height
        keyboardOpensAndCloses(activity, 500)
        assertEquals(size, activity.findViewById<View>(R.id.iv_logo).height)

        // leaving for SMS login while the logo is shrinking stops its animation with the view
        val page = activity.page() as ViewTreeObserver.OnGlobalLayoutListener
        activity.window.decorView.layout(0, 0, activity.window.decorView.width, activity.window.decorView.height + 600)
        // The keyboard is reported open, and the page is left while the logo is still shrinking.
        page.onGlobalLayout()
        click(activity.findViewById(R.id.iv_phone_login))
        // Idling after leaving runs any animation frames still queued for the old page.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertTrue(activity.page() is SmsLoginFragment)
        // The SMS page reacts to the keyboard the same way, and its logo must return to the height
        // measured on the account page.
        keyboardOpensAndCloses(activity, 500)
        assertEquals(size, activity.findViewById<View>(R.id.iv_logo).height)
    }

    @Test
    fun smsLoginCountsDownRejectsAWrongCodeAndOpensIndex() {
        val activity = startLogin()
        click(activity.findViewById(R.id.iv_phone_login))
        // The WeChat button on the SMS page behaves as it does on the account page.
        click(activity.findViewById(R.id.iv_wechat_login))
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast())

        val getCode = activity.findViewById<TextView>(R.id.tv_get_code)
        click(getCode)
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        activity.type(R.id.ed_sms, "13800000001")
        click(getCode)
        // The button is disabled only once the code request succeeds, and the countdown begins at
        // 60 seconds.
        waitFor { !getCode.isEnabled }
        assertEquals("60S", getCode.text.toString())
        // The stub records the code it issued for the number, which lets the test type the right
        // one.
        val code = server.smsCodeFor("13800000001")
        assertNotNull(code)

        val login = activity.findViewById<View>(R.id.btn_login)
        click(login)
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())
        // A code other than the issued one is rejected by the server.
        activity.type(R.id.ed_code, "0")
        click(login)
        waitForToast("验证码错误或已失效")

        activity.type(R.id.ed_code, code!!)
        click(login)
        assertEquals(index, waitForStart(activity).action)
        // A successful login also finishes the login screen.
        assertTrue(activity.isFinishing)
        assertEquals(AuthTokenHolder.token, storedToken())
    }

    @Test
    fun wechatCallbackOpensIndexForABoundUserAndBindingOtherwise() {
        // The stub maps this auth code to an already bound user, so the callback signs in directly
        // and finishes.
        val bound = wechatReply("wx-auth-zhangsan")
        assertEquals(index, waitForStart(bound).action)
        assertTrue(bound.isFinishing)
        assertFalse(storedToken().isNullOrEmpty())
        assertEquals(AuthTokenHolder.token, storedToken())

        val newcomer = wechatReply("wx-auth-newcomer")
        // An unbound user is sent to binding with a toast, and the union id from the stub is kept
        // in preferences for the bind request.
        assertEquals("com.app.features.login.bind", waitForStart(newcomer).action)
        assertEquals("账号未绑定,请先绑定", ShadowToast.getTextOfLatestToast())
        assertEquals("oUnion-newcomer", PrefsManager.getInstance().store.getString("unionid", ""))
    }

    @Test
    fun bindingWechatToAnAccountOpensIndex() {
        val bindIntent = waitForStart(wechatReply("wx-auth-newcomer"))
        // The binding screen is built from the very intent the callback started, with its extras.
        val screen = Robolectric.buildActivity(BindWechatActivity::class.java, bindIntent).setup().get()
        val bind = screen.findViewById<View>(R.id.btn_bind)
        bind.performClick()
        assertEquals("请输入账户", ShadowToast.getTextOfLatestToast())
        screen.type(R.id.ed_account, "lisi")
        screen.type(R.id.ed_password, "wrong")
        bind.performClick()
        // The server's error text follows the bind-failure prefix in the toast.
        waitForToast("绑定失败:用户名或密码错误")

        screen.type(R.id.ed_password, "Ls@123456")
        bind.performClick()
        assertEquals(index, waitForStart(screen).action)
        assertTrue(screen.isFinishing)
        assertEquals(AuthTokenHolder.accessToken, storedToken())
        // the WeChat user is now bound: signing in with it goes straight to index
        assertEquals(index, waitForStart(wechatReply("wx-auth-newcomer")).action)
    }

    /** Starts the launcher activity with its permissions granted and returns where it routes. */
    private fun launch(): Intent {
        // Permissions are granted up front so the launcher does not stop at a permission request.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.CALL_PHONE", "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
        // Earlier starts are cleared so that waitForStart returns the launcher's own route.
        shadowOf(app).clearNextStartedActivities()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        // Runs tasks posted with delays of up to 1 s before the route is awaited.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
        return waitForStart(main)
    }

    @Test
    fun anExpiredTokenLogsOutToTheLoginScreen() {
        // The first launch routes to the welcome guide.
        assertEquals(WelcomeGuideActivity::class.java.name, launch().component!!.className) // the first run
        // The expired token is stored both in preferences and in memory, as for a signed-in user.
        PrefsManager.getInstance().store.put("access_token", "expired")
        AuthTokenHolder.token = "expired"
        // Two screens are open so the checks can show that logout finishes every open activity,
        // not only the one that made the request.
        val other = Robolectric.buildActivity(BindWechatActivity::class.java).setup().get()
        val screen = Robolectric.buildActivity(BindWechatActivity::class.java).setup().get()
        // Empty callbacks on both paths keep the rejected request from being rethrown as an
        // undeliverable error.
        NoticeRepository.getInstance().markMessageRead("1", screen).subscribe({}, {})

        val next = waitForStart(screen)
        // The started intent is implicit, so it is resolved to find the activity it leads to.
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(next, 0)!!
        assertEquals(LoginActivity::class.java.name, target.activityInfo.name)
        assertTrue(screen.isFinishing && other.isFinishing)
        // The logout clears the stored token.
        assertEquals("", storedToken())
        assertEquals("登录已失效", ShadowToast.getTextOfLatestToast())
        // the next start in this process: no guide, no index, and a page gets no token
        assertEquals("com.app.features.login.open", launch().action)
        // A web page asking the bridge for a token gets nothing after the logout.
        assertTrue(JsInterface(null, screen).token.isNullOrEmpty())
    }
}
