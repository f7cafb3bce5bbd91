/*
 * Opens AccountInfoFragment in a bare activity after signing zhangsan in at a local
 * MonitorApiServer, then checks what it shows and where its entries lead. signIn points
 * ApiStrategy at the server through a system property and stores the token from the login reply in
 * AuthTokenHolder, where the fragment's requests read it. stop() undoes both and stops the server.
 * Loads finish off the main thread, so waitFor idles the looper between checks.
 */
package com.app.features.index

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.features.index.callbacks.AccountInfoStatusAction
import app.net.params.RequestParams
import com.app.library.remote.data.api.ApiStrategy
import com.app.library.remote.data.model.BaseModel
import com.client.library.data.local.auth.AuthTokenHolder
import com.client.modules.index.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stub.monitorapi.MonitorApiServer

@RunWith(RobolectricTestRunner::class)
class AccountInfoFragmentTest {

    private lateinit var server: MonitorApiServer

    @Before
    fun signIn() {
        server = MonitorApiServer.start()
        System.setProperty(ApiStrategy.BASE_URL_PROPERTY, server.baseUrl())
        val params = RequestParams().apply { put("username", "zhangsan"); put("password", "Zs@123456") }
        // blockingFirst waits for the login reply, so the token is in place before any fragment is
        // created.
        AuthTokenHolder.token = ApiStrategy.getInstance()
            .provideApiService(RuntimeEnvironment.getApplication()).login(params).blockingFirst().data.token
    }

    @After
    fun stop() {
        AuthTokenHolder.token = null
        System.clearProperty(ApiStrategy.BASE_URL_PROPERTY)
        server.stop()
    }

    private fun open(): Pair<AppCompatActivity, AccountInfoFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = AccountInfoFragment()
        // commitNow attaches the fragment and creates its view at once, so requireView works
        // straight after.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    private fun text(fragment: AccountInfoFragment, id: Int) =
        fragment.requireView().findViewById<TextView>(id).text.toString()

    /**
     * Idles before each check so that results posted since the last try are applied; 250 tries of
     * 20 ms give about 5 s.
     */
    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 250) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
    }

    @Test
    fun showsTheSignedInUserAndTheCountsFromTheServer() {
        val (_, fragment) = open()
        // The counts and the profile arrive in separate replies, so the test waits until a count
        // is no longer 0 and the name is filled.
        waitFor { text(fragment, R.id.tv_station_num) != "0" && text(fragment, R.id.tv_name).isNotEmpty() }
        assertEquals("张三", text(fragment, R.id.tv_name))
        assertEquals("运维工程师", text(fragment, R.id.btn_account_type))
        assertEquals("U1001", text(fragment, R.id.tv_account_id))
        assertEquals("粤东高速监控中心", text(fragment, R.id.tv_station_name))
        // seed: 5 toll stations, 6 gantries
        assertEquals("5", text(fragment, R.id.tv_station_num))
        assertEquals("6", text(fragment, R.id.tv_station_unit_num))
    }

    @Test
    fun eachEntryOpensItsPageInTheWebView() {
        val (activity, fragment) = open()
        val pages = listOf(
            R.id.cl_use_info_get_more to "mine_info", R.id.cl_tools_one to "mine_station",
            R.id.cl_tools_two to "mine_unit", R.id.cl_tools_three to "mine_organization",
            R.id.cl_tools_four to "mine_setting"
        )
        for ((id, page) in pages) {
            fragment.requireView().findViewById<View>(id).performClick()
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals("com.app.features.webview.open", intent.action)
            assertEquals(activity.packageName, intent.`package`)
            // Every entry builds its URL on the same fixed portal base, not on the server's
            // address.
            assertEquals("https://portal.example/monitor-mobile-api/maintain/$page.html",
                intent.getStringExtra("com.app.features.webview.open.url"))
        }
    }

    @Test
    fun aFailedCountReloadsTheScreenAndAFailedProfileShowsEmpty() {
        val (_, fragment) = open()
        waitFor { text(fragment, R.id.tv_station_num) == "5" }
        // Blanking both fields first shows that the values seen next come from a fresh load, not
        // from the first one.
        fragment.requireView().findViewById<TextView>(R.id.tv_name).text = ""
        fragment.requireView().findViewById<TextView>(R.id.tv_station_num).text = ""
        // what loadGantryAndStation posts on failure
        AccountInfoStatusAction(fragment)(BaseModel("2", "999", "未知错误"))
        waitFor { text(fragment, R.id.tv_station_num) == "5" && text(fragment, R.id.tv_name) == "张三" }
        // what loadUserInfo posts on a server error
        AccountInfoStatusAction(fragment)(BaseModel("1", "500", "x"))
        ShadowLooper.idleMainLooper()
        assertEquals("暂无数据", text(fragment, R.id.tv_view_state))
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.tv_view_state).visibility)
    }
}
