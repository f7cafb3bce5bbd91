/*
 * Opens FunctionServiceFragment in a bare activity and reads the menu its list builds from a local
 * MonitorApiServer. The server is a field, so the new instance JUnit makes for each test starts a
 * fresh one, and tearDown stops it and clears the base URL property and the token. rows() turns
 * each position into a short string by view type, so the order of groups, items and footers can be
 * compared as one list. click() presses a row that is laid out. The failure test first points the
 * base URL at a closed port, then back at the server.
 */
package com.app.features.index

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.hgsoft.smart.road.R
import com.app.library.remote.data.api.ApiStrategy
import com.client.library.data.local.auth.AuthTokenHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class FunctionServiceFragmentTest {

    private val server = MonitorApiServer.start()

    @Before
    fun signIn() {
        System.setProperty(ApiStrategy.BASE_URL_PROPERTY, server.baseUrl())
        AuthTokenHolder.token = ApiStrategy.getInstance().provideApiService(RuntimeEnvironment.getApplication())
            .login(mapOf("username" to "zhangsan", "password" to "Zs@123456")).blockingFirst().data.token
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiStrategy.BASE_URL_PROPERTY)
        AuthTokenHolder.token = null
    }

    private fun open(): Pair<FragmentActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = FunctionServiceFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The list is the fragment's rv_function_service view, read after commitNow has created
        // it.
        return activity to fragment.requireView().findViewById(R.id.rv_function_service)
    }

    private fun waitFor(condition: () -> Boolean) {
        // Polls for up to 5 s, then checks once more so that a timeout fails as an assertion.
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /** Each row as "#group", "item" or "-" (footer), read from its bound view where it is laid out. */
    private fun rows(list: RecyclerView): List<String> = (0 until list.adapter!!.itemCount).map { position ->
        val view = list.findViewHolderForAdapterPosition(position)?.itemView
        when (list.adapter!!.getItemViewType(position)) {
            // Type 0 views are TextViews themselves; a row without a holder reads "#null".
            0 -> "#" + (view as TextView?)?.text
            // An item row out of view gives null, which toString turns into "null".
            1 -> view?.findViewById<TextView>(R.id.tv_quick_name)?.text.toString()
            else -> "-"
        }
    }

    private fun click(list: RecyclerView, position: Int) =
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    @Test
    fun menuShowsGroupsOfItemsEachFollowedByItsFooter() {
        val (_, list) = open()
        waitFor { list.adapter!!.itemCount > 0 }
        ShadowLooper.idleMainLooper()
        // the ChildrenTwo level of the seed's menu, each with its ChildrenThree; rows not laid out read "null"
        assertEquals(listOf("#门架监测", "门架运行状态", "门架交易统计", "门架告警", "-", "#收费站监测", "车道状态", "称重检测", "-"),
            rows(list).take(9))
        // There are 18 rows in all: the first two groups take nine, and positions 13 to 17 are the
        // last group, a title, three items and a footer.
        assertEquals(18, list.adapter!!.itemCount)
        assertEquals(listOf(0, 1, 1, 1, 2), (13 until 18).map { list.adapter!!.getItemViewType(it) })
        // a group title takes the whole line, items share it four to a line
        val width = list.width
        // For a list 1080 px wide, a title row measures 1080 and an item row 270.
        assertEquals(width, list.findViewHolderForAdapterPosition(0)!!.itemView.width)
        assertEquals(width / 4, list.findViewHolderForAdapterPosition(1)!!.itemView.width)
    }

    @Test
    fun anItemOpensItsPageAndANotOpenItemToastsInstead() {
        val (activity, list) = open()
        waitFor { list.adapter!!.itemCount > 0 }
        ShadowLooper.idleMainLooper()

        // Position 7 is 称重检测 in the listing above; it is not open, so a toast appears and no
        // activity starts.
        click(list, 7) // 称重检测: "暂未开放"
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)

        click(list, 6) // 车道状态
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("com.app.features.webview.open", intent.action)
        assertEquals(server.baseUrl() + "maintain/lane_status.html", intent.getStringExtra("com.app.features.webview.open.url"))
    }

    @Test
    fun aFailedReplyLoadsTheMenuAgain() {
        // Binding port 0 picks a free port, and use closes it at once, so requests to it are
        // refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty(ApiStrategy.BASE_URL_PROPERTY, "http://127.0.0.1:$closedPort/")
        val (activity, list) = open()
        // The fragment is the only one the activity holds.
        val fragment = activity.supportFragmentManager.fragments.single() as FunctionServiceFragment
        waitFor { fragment.viewModel.error.value != null }
        assertEquals(0, list.adapter!!.itemCount)

        // the server is reachable again: the refresh that follows each failure brings the menu
        System.setProperty(ApiStrategy.BASE_URL_PROPERTY, server.baseUrl())
        // Polls for up to 5 s, so a reload must reach the server within that time for the count to
        // reach 18.
        waitFor { list.adapter!!.itemCount == 18 }
    }
}
