/*
 * Drives WebViewActivity under Robolectric and reads the results off Robolectric shadows: the last
 * loaded URL, the last evaluated JavaScript, the next started activity and the latest dialog. Each
 * test opens the screen with the intent the app itself builds. It then plays the WebView client
 * callbacks, key events, JS-bridge calls and bottom-sheet taps that a real page and user would
 * produce. page() writes real .html files so every URL points at an existing page, and web() and
 * js() reach the AdvancedWebView and its "android" bridge. The picker checks read
 * ShadowDialog.getLatestDialog, so confirm() and dragUpOneRow must follow the bridge call that
 * opened the sheet.
 */
package com.app.features.webview

import android.content.Intent
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.navigation.NavigationIntents
import com.client.library.data.local.auth.AuthTokenHolder
import com.client.library.data.local.prefs.PrefsManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    // A local page: under Robolectric the WebView records what it is asked to load; the test plays the page's
    // start/finish/error through the web client AdvancedWebView installs.
    private fun page(name: String): String {
        val file = File(RuntimeEnvironment.getApplication().filesDir, name)
        file.writeText("<html><body>$name</body></html>")
        return "file://" + file.absolutePath
    }

    private fun open(url: String): WebViewActivity {
        val intent = NavigationIntents.createWebViewIntent(RuntimeEnvironment.getApplication(), url)
        // setup() runs create, start and resume, so the WebView has already been asked to load the
        // URL before any assertion.
        return Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
    }

    private fun WebViewActivity.web() = findViewById<AdvancedWebView>(R.id.webview_user)

    /**
     * The object the activity registered on the WebView under the name "android"; the cast fails
     * if a different type was registered there.
     */
    private fun WebViewActivity.js() = shadowOf(web()).getJavascriptInterface("android") as JsInterface

    private fun confirm() {
        // Only the most recently shown dialog is read, so this must come right after the call that
        // opened the sheet; a dialog of another type fails the cast.
        val dialog = ShadowDialog.getLatestDialog() as BottomSheetDialog
        dialog.findViewById<TextView>(R.id.tv_confirm)!!.performClick()
        assertFalse(dialog.isShowing)
    }

    // a finger dragging the wheel up by one row (16sp text, rows 2.5 text heights apart)
    private fun dragUpOneRow(wheel: View) {
        // One row in pixels: at a scaled density of 1 this is 2.5 × 16 = 40 px.
        val row = 2.5f * 16 * wheel.resources.displayMetrics.scaledDensity
        // Down, move and up at 0, 10 and 20 ms with the same x, so the gesture is a vertical drag
        // of exactly one row rather than a tap.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 200f, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10f, 200f - row, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10f, 200f - row, 0))
    }

    @Test
    fun loadsTheUrlShowsTheErrorViewOnAFailedPageAndRefreshReloadsIt() {
        val first = page("index.html")
        val activity = open(first)
        val web = activity.web()
        assertEquals(first, shadowOf(web).lastLoadedUrl)

        val client = shadowOf(web).webViewClient
        val second = page("detail.html")
        // Played as a navigation to a second page; while it loads, the progress bar shows.
        client.onPageStarted(web, second, null)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.pb_web_view_load).visibility)
        // A failure on an .html URL swaps the WebView for the error view and hides the progress
        // bar.
        client.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", second)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rl_error).visibility)
        assertEquals(View.GONE, web.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.pb_web_view_load).visibility)

        // Refresh reloads the URL that failed (second), not the one the screen opened with.
        activity.findViewById<View>(R.id.btn_refresh).performClick()
        assertEquals(second, shadowOf(web).lastLoadedUrl)
        client.onPageFinished(web, second)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rl_error).visibility)
        assertEquals(View.VISIBLE, web.visibility)

        // an error on a url that is not an .html page reloads the current page, no error view
        web.loadUrl("about:blank")
        client.onReceivedError(web, -6, "net::ERR_CONNECTION_REFUSED", "file:///data/api")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rl_error).visibility)
        assertEquals(second, shadowOf(web).lastLoadedUrl)
        // that reload failing too shows the error view instead of reloading again
        web.loadUrl("about:blank")
        // The second failure in a row: lastLoadedUrl stays about:blank, so no further reload was
        // issued.
        client.onReceivedError(web, -6, "net::ERR_CONNECTION_REFUSED", "file:///data/api")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rl_error).visibility)
        assertEquals("about:blank", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun aNewAddressIsLoadedAndExternalPagesOpenOutsideTheBridgedWebView() {
        val first = page("index.html")
        val intent = NavigationIntents.createWebViewIntent(RuntimeEnvironment.getApplication(), first)
        val controller = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup()
        val activity = controller.get()
        val second = page("detail.html")
        // newIntent hands the second URL to the running activity, which loads it in the same
        // WebView.
        controller.newIntent(NavigationIntents.createWebViewIntent(RuntimeEnvironment.getApplication(), second))
        assertEquals(second, shadowOf(activity.web()).lastLoadedUrl)

        // An external address leaves the WebView on second and goes to a browser through an
        // ACTION_VIEW intent carrying that address as data.
        activity.onExternalPageRequest("https://third-party.example/page")
        assertEquals(second, shadowOf(activity.web()).lastLoadedUrl)
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://third-party.example/page", browser.dataString)
    }

    @Test
    fun backGoesBackInThePageBeforeClosingTheScreen() {
        val activity = open(page("index.html"))
        val web = activity.web()
        // With history available, the back key is consumed (returns true), goes back exactly once
        // and keeps the screen open.
        shadowOf(web).setCanGoBack(true)
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(activity.isFinishing)

        // the page's own back (JS bridge) closes the screen once there is no history left
        shadowOf(web).setCanGoBack(false)
        activity.js().onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun bridgeGivesTheSignedInUserAndBackLoginSignsOut() {
        // what a login leaves behind (AccountLoginSuccessConsumer)
        PrefsManager.getInstance().store.put("access_token", "token-zhangsan")
        PrefsManager.getInstance().store.put("account_number", "13800000001")
        AuthTokenHolder.token = "token-zhangsan"

        val activity = open(page("index.html"))
        val js = activity.js()
        assertEquals("token-zhangsan", js.token)
        assertEquals("13800000001", js.userName)
        assertEquals("1.0", js.version)

        // Signing out blanks the account number and removes the access token (the null default
        // comes back). It then starts the login screen by its action and finishes this one.
        js.backLogin()
        assertEquals("", PrefsManager.getInstance().store.getString("account_number", ""))
        assertNull(PrefsManager.getInstance().store.getString("access_token", null))
        assertEquals("com.app.features.login.open", shadowOf(activity).nextStartedActivity.action)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun eachPickerSendsItsSelectionToThePageInTheFormatThePageReads() {
        val activity = open(page("report.html"))
        val js = activity.js()
        val shadow = shadowOf(activity.web())

        js.showSelectYearDialog("2023")
        confirm()
        // Confirm hands the selection to the page by evaluating a setSelectValue call;
        // lastEvaluatedJavascript keeps only the latest one.
        assertEquals("javascript:setSelectValue('2023')", shadow.lastEvaluatedJavascript)

        js.showSelectYearMonthDayDialog("2024", "03", "7")
        confirm()
        // Month and day are zero-padded to two digits: "03" stays 03 and "7" becomes 07.
        assertEquals("javascript:setSelectValue('2024-03-07')", shadow.lastEvaluatedJavascript)

        js.showSelectYearMonthDialog("2022", "2")
        confirm()
        assertEquals("javascript:setSelectValue('2022-02')", shadow.lastEvaluatedJavascript)

        // quarter 3 is 三季度; what the user turns the wheels to is what is sent
        js.showSelectYearQuarterDialog("2021", "3")
        dragUpOneRow(ShadowDialog.getLatestDialog().findViewById(R.id.wv_quarter))
        dragUpOneRow(ShadowDialog.getLatestDialog().findViewById(R.id.wv_year))
        confirm()
        // Each drag moves its wheel to the next item: quarter 3 becomes 4 and 2021 becomes 2022.
        // What is sent is the wheels' state, not the arguments.
        assertEquals("javascript:setSelectValue('2022-四季度')", shadow.lastEvaluatedJavascript)

        // cancel closes the sheet and sends nothing
        js.showSelectYearMonthDialog("2020", "11")
        val dialog = ShadowDialog.getLatestDialog() as BottomSheetDialog
        dialog.findViewById<TextView>(R.id.tv_cancel)!!.performClick()
        assertFalse(dialog.isShowing)
        // Still the value from the quarter picker, so cancel evaluated no script.
        assertEquals("javascript:setSelectValue('2022-四季度')", shadow.lastEvaluatedJavascript)

        // arguments that are not numbers fall back to today
        js.showSelectYearMonthDayDialog("this year", "", null)
        confirm()
        val today = Calendar.getInstance()
        // Calendar.MONTH counts from 0, hence the + 1; month and day are padded as above.
        val expected = String.format(
            "%d-%02d-%02d", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)
        )
        assertEquals("javascript:setSelectValue('$expected')", shadow.lastEvaluatedJavascript)

        // a quarter outside 1-4 (none chosen yet) keeps the current quarter
        js.showSelectYearQuarterDialog("2021", "0")
        confirm()
        // The quarter index is the zero-based month divided by 3: May (month 4) gives 1, the
        // second label.
        val quarter = listOf("一季度", "二季度", "三季度", "四季度")[today.get(Calendar.MONTH) / 3]
        assertEquals("javascript:setSelectValue('2021-$quarter')", shadow.lastEvaluatedJavascript)

        // the 31st, then the month turned to February: the day follows to the month's last day
        js.showSelectYearMonthDayDialog("2023", "01", "31")
        dragUpOneRow(ShadowDialog.getLatestDialog().findViewById(R.id.wv_month))
        confirm()
        // 2023 is not a leap year, so turning January 31 to February clamps the day to 28.
        assertEquals("javascript:setSelectValue('2023-02-28')", shadow.lastEvaluatedJavascript)
    }
}
