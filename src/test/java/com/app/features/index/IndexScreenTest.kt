/*
 * Exercises IndexActivity, its bottom navigation and the IndexFragment home against one
 * MonitorApiServer that the whole class shares and that is reset before each test. open() signs a
 * user in, saves the token in prefs and in AuthTokenHolder, and builds the activity from the
 * post-login intent of NavigationIntents. Its hook runs on the created activity before setup. The
 * controller stays in a field so a test can recreate the activity. The helpers reach the shown
 * fragment, read chart labels through axis formatters and take the last web URL opened, while
 * waitFor idles the looper until posted loads arrive.
 */
package com.app.features.index

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.core.module.main.R
import app.monitor.index.MonitorIndexAdapter
import app.navigation.NavigationIntents
import app.net.params.RequestParams
import com.amap.api.location.AMapLocationClient
import com.app.library.remote.data.api.ApiStrategy
import com.client.library.data.local.auth.AuthTokenHolder
import com.client.library.data.local.prefs.PrefsManager
import com.github.mikephil.charting.components.AxisBase
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.youth.banner.Banner
import java.net.ServerSocket
import java.util.Locale
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stub.monitorapi.MonitorApiServer

@RunWith(RobolectricTestRunner::class)
class IndexScreenTest {

    companion object {
        private lateinit var server: MonitorApiServer

        @BeforeClass @JvmStatic
        fun startServer() { server = MonitorApiServer.start() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // reset runs before every test because the server outlives each one; the base URL is set
        // again because the failure test points it at a closed port.
        server.reset()
        System.setProperty(ApiStrategy.BASE_URL_PROPERTY, server.baseUrl())
    }

    private lateinit var controller: ActivityController<IndexActivity>

    /** Signs [username] in at the server and opens the index as the app does after login. */
    private fun open(username: String, password: String, beforeStart: (IndexActivity) -> Unit = {}): IndexActivity {
        val token = ApiStrategy.getInstance().provideApiService(app)
            .login(RequestParams().apply { put("username", username); put("password", password) })
            .blockingFirst().data.token
        // The token goes both to prefs and to AuthTokenHolder before the activity exists, so the
        // screen starts signed in.
        PrefsManager.getInstance().store.put("access_token", token)
        AuthTokenHolder.token = token
        controller = Robolectric.buildActivity(IndexActivity::class.java, NavigationIntents.createIndexIntent(app))
        // Runs before setup, so callbacks registered here see the fragments as they are first
        // created.
        beforeStart(controller.get())
        // Each call replaces controller, so recreate acts on the activity opened last.
        return controller.setup().get()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        // A timeout fails through check with an IllegalStateException rather than an assertion.
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun IndexActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The label the axis' formatter gives a value. */
    private fun AxisBase.label(value: Float) = valueFormatter.getAxisLabel(value, this)

    /**
     * The cast fails unless the home is the destination shown, so call this only while
     * IndexFragment is on screen.
     */
    private fun IndexActivity.home() = supportFragmentManager.findFragmentById(R.id.index_nav_host)!!
        .childFragmentManager.primaryNavigationFragment as IndexFragment

    /**
     * Same lookup without the cast, for checking whichever screen is shown.
     */
    private fun supportShown(activity: IndexActivity) = activity.supportFragmentManager
        .findFragmentById(R.id.index_nav_host)!!.childFragmentManager.primaryNavigationFragment

    /**
     * Reads and consumes the last start recorded for the activity, so each call sees the page
     * opened by the click just before it.
     */
    private fun IndexActivity.openedUrl() = shadowOf(this).nextStartedActivity
        .getStringExtra("com.app.features.webview.open.url")

    @Test
    fun bottomItemsSetTitleAppBarAndStyle() {
        val activity = open("zhangsan", "Zs@123456")
        val appBar = activity.findViewById<View>(R.id.abl_layout)
        val nav = activity.findViewById<BottomNavigationView>(R.id.bnv_index)
        val blue = ContextCompat.getColor(activity, R.color.color_0088FE)
        val white = ContextCompat.getColor(activity, R.color.color_ffffff)
        // Called only for its cast, which confirms that the activity opens on the home.
        activity.home()
        // item, title, app bar, status bar colour, screen
        for ((id, title, bar, colour, screen) in listOf(
            listOf(R.id.map_fragment, "地图", View.GONE, white, MapFragment::class.java),
            listOf(R.id.function_service_fragment, "服务", View.VISIBLE, white, FunctionServiceFragment::class.java),
            listOf(R.id.message_fragment, "消息", View.VISIBLE, white, MessageFragment::class.java),
            listOf(R.id.account_info_fragment, "我的", View.VISIBLE, white, AccountInfoFragment::class.java),
            listOf(R.id.index_fragment, "我的", View.GONE, blue, IndexFragment::class.java))) {
            nav.selectedItemId = id as Int
            ShadowLooper.idleMainLooper()
            assertEquals(screen, supportShown(activity)?.javaClass)
            assertEquals(title, activity.text(R.id.tv_title))
            assertEquals(bar, appBar.visibility)
            // The status bar colour is white on every item except the home, which turns it blue.
            assertEquals(colour, activity.window.statusBarColor)
        }
        // Going back through the bottom bar also moves the NavController to the home destination.
        assertEquals(R.id.index_fragment, NavHostFragment.findNavController(activity.home()).currentDestination!!.id)
    }

    @Test
    fun homeShowsTenantTodoCountsAndShortcuts() {
        val zhangsan = open("zhangsan", "Zs@123456")
        val quick = zhangsan.findViewById<RecyclerView>(R.id.rl_quiet_btn)
        // The shortcuts and the counts come from separate replies, so the test waits for both.
        waitFor { quick.adapter!!.itemCount > 0 && zhangsan.text(R.id.tv_deal_with_num).isNotEmpty() }
        assertEquals("粤东高速公路运营管理中心", zhangsan.text(R.id.tv_station_name))
        assertEquals("3", zhangsan.text(R.id.tv_to_do_num))
        assertEquals("2", zhangsan.text(R.id.tv_deal_with_num))
        // Of the four entries read, zhangsan's three shortcuts are followed by 更多.
        assertEquals(listOf("故障工单", "门架监测", "收费站监测", "更多"),
            (0 until 4).map { (quick.findViewHolderForAdapterPosition(it)!!.itemView
                .findViewById<TextView>(R.id.tv_quick_name)).text.toString() })

        // five shortcuts get no "更多"; a count of 0 hides its badge
        val lisi = open("lisi", "Ls@123456")
        val lisiQuick = lisi.findViewById<RecyclerView>(R.id.rl_quiet_btn)
        waitFor { lisiQuick.adapter!!.itemCount > 0 && lisi.text(R.id.tv_to_do_num).isNotEmpty() }
        assertEquals(5, lisiQuick.adapter!!.itemCount)
        assertEquals("1", lisi.text(R.id.tv_to_do_num))
        assertEquals(View.GONE, lisi.findViewById<View>(R.id.tv_deal_with_num).visibility)
    }

    @Test
    fun shortcutsNewsAndButtonsOpenTheirPages() {
        val activity = open("zhangsan", "Zs@123456")
        val quick = activity.findViewById<RecyclerView>(R.id.rl_quiet_btn)
        val banner = activity.findViewById<Banner<*, *>>(R.id.info_banner)
        // Four shortcut rows and a filled banner mean that both requests have been applied.
        waitFor { quick.adapter!!.itemCount == 4 && banner.realCount > 0 }
        ShadowLooper.idleMainLooper()

        quick.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("https://portal.example/monitor-mobile-api/maintain/fault_order.html", activity.openedUrl())
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        // The news page is found by its title among the laid-out pages rather than taken at a
        // fixed child index.
        val newest = (0 until pages.childCount).map { pages.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_title).text == "交通运输部部署2025年高速公路养护工作" }
        newest.findViewById<View>(R.id.tv_title).performClick()
        assertEquals("https://portal.example/monitor-mobile-api/maintain/news_detail.html?id=101", activity.openedUrl())
        newest.findViewById<View>(R.id.tv_more).performClick()
        assertEquals("https://portal.example/monitor-mobile-api/maintain/news.html", activity.openedUrl())

        // These four buttons build their URLs on a different base than the shortcut and news links
        // above.
        val base = "https://app.example/monitor-mobile-api/maintain/"
        for ((id, page) in listOf(R.id.tv_add_quick to "index_bookmark.html", R.id.tv_add_my_btn to "index_focus.html",
                R.id.ll_to_do to "step.html?str=1,6", R.id.ll_deal_with to "step.html?str=2,3,4,5")) {
            activity.findViewById<View>(id).performClick()
            assertEquals(base + page, activity.openedUrl())
        }
    }

    @Test
    fun followedIndicatorCardsBindEachViewType() {
        val activity = open("zhangsan", "Zs@123456")
        val list = activity.findViewById<RecyclerView>(R.id.rl_my_info)
        // The twelve cards of followed indicators come in this order of view types, with type 2
        // appearing twice.
        waitFor { list.adapter!!.itemCount == 12 }
        ShadowLooper.idleMainLooper()
        val adapter = list.adapter as MonitorIndexAdapter
        assertEquals(listOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 2, 16), (0 until 12).map { adapter.getItemViewType(it) })
        fun holder(position: Int) = list.findViewHolderForAdapterPosition(position) as MonitorIndexAdapter.MonitorViewHolder
        // Strips whitespace and no-break spaces, so the checks ignore how the card spaces out its
        // numbers.
        fun TextView.flat() = text.toString().replace(Regex("[\\s\u00a0]"), "")
        assertEquals("今日告警27", holder(0).titleLeft.flat())
        assertEquals("今日52310昨日49876", holder(2).titleRight.flat())
        assertEquals("99.21%/98.74%", holder(3).titleRight.flat())
        assertEquals("门架交易金额(元)", holder(10).titleLeft.text.toString())
        assertEquals("今日865432.10昨日854120.75", holder(10).titleRight.flat())

        val cardChart = holder(7).chart
        assertEquals("交易成功率趋势", holder(7).chartTitle.text.toString())
        assertEquals("06-04", cardChart.xAxis.label(0f))
        // The y formatters drop the fraction rather than round: 97.8 gives 97%, 1520.7 gives 1520
        // and 88.9 gives 88.
        assertEquals("97%", cardChart.axisLeft.label(97.8f))
        val flowChart = holder(8).chart
        assertEquals("06-10", flowChart.xAxis.label(6f))
        assertEquals("1520", flowChart.axisLeft.label(1520.7f))
        val tollChart = holder(9).chart
        // The toll chart labels only its first and last points, 0527 and 0530, and leaves the two
        // between blank.
        assertEquals(listOf("0527", "", "", "0530"), (0..3).map { tollChart.xAxis.label(it.toFloat()) })
        assertEquals("88", tollChart.axisLeft.label(88.9f))

        // the markers show the touched point's values
        val canvas = Canvas(Bitmap.createBitmap(720, 400, Bitmap.Config.ARGB_8888))
        // x 2 of data set 1 is the card chart's third day, 2025-06-06, two days after the first
        // label 06-04.
        cardChart.highlightValue(2f, 1)
        cardChart.draw(canvas)
        assertEquals("2025-06-06\n用户卡：97.9\n标签：98.9",
            cardChart.marker.findViewById<TextView>(R.id.tv_marker_content).text.toString())
        // x 3 of data set 0 is the toll chart's last point, 20250530.
        tollChart.highlightValue(3f, 0)
        tollChart.draw(canvas)
        assertEquals("20250530\n稽核金额：13020.80\n实收金额：12890.59",
            tollChart.marker.findViewById<TextView>(R.id.tv_marker_content).text.toString())
    }

    @Test
    fun failedLoadsShowTheirState() {
        val activity = open("zhangsan", "Zs@123456")
        val viewModel = activity.home().viewModel
        waitFor { activity.text(R.id.tv_station_name).isNotEmpty() }
        // A port bound and released at once refuses connections, so every load below fails.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty(ApiStrategy.BASE_URL_PROPERTY, "http://127.0.0.1:$closedPort/monitor-mobile-api/")
        // Each load's failure leaves its own text in the shared state view, so the loads run one
        // at a time and each is waited for before the next.
        for ((load, state) in listOf<Pair<() -> Unit, String>>(viewModel::loadTenantInfo to "加载中",
                viewModel::loadShortcutNavigation to "网络异常", viewModel::loadMyFaultorders to "暂无数据",
                viewModel::loadNoticeTarget to "加载失败")) {
            load()
            waitFor { activity.text(R.id.tv_view_state) == state }
        }
        val state = activity.findViewById<View>(R.id.tv_view_state)
        assertEquals(View.VISIBLE, state.visibility)
        // The failures also leave a toast, the last one reading 请求超时.
        assertEquals("请求超时", ShadowToast.getTextOfLatestToast())
        // the server is back: the reloaded data hides the state
        System.setProperty(ApiStrategy.BASE_URL_PROPERTY, server.baseUrl())
        // One successful reload is enough to hide the shared state view.
        viewModel.loadNoticeTarget()
        waitFor { state.visibility == View.GONE }
    }

    @Test
    fun theHomeKeptOverARecreationWorksWithTheNewActivity() {
        val model = open("zhangsan", "Zs@123456").home().viewModel
        // recreate destroys and rebuilds the activity; the home's viewModel survives as the same
        // object, and its context now refers to the new activity.
        val recreated = controller.recreate().get()
        assertSame(model, recreated.home().viewModel)
        assertSame(recreated, model.context)
    }

    @Test
    fun locatedFixShowsItsCity() {
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The fix is placed before open, so it is already there once the home starts locating.
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 24.29; longitude = 116.12 })
        val activity = open("zhangsan", "Zs@123456") {
            // true makes the callbacks see fragments nested in the nav host too, which is where
            // IndexFragment lives.
            it.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                // the device's geocoder (the location client's) answers with the fix's city
                override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, b: Bundle?) {
                    if (f !is IndexFragment) return
                    // Reflection reaches the fragment's location client and its Geocoder field, so
                    // the shadow can be told which address to answer with.
                    val client = IndexFragment::class.java.getDeclaredField("mLocationClient")
                        .apply { isAccessible = true }.get(f)
                    val geocoder = AMapLocationClient::class.java.getDeclaredField("geocoder")
                        .apply { isAccessible = true }.get(client) as Geocoder
                    shadowOf(geocoder).setFromLocation(listOf(Address(Locale.CHINA).apply { locality = "梅州市" }))
                }
            }, true)
        }
        // The city the geocoder answers with ends up in tv_set_station.
        waitFor { activity.text(R.id.tv_set_station) == "梅州市" }

        // a fix still due when the home's view is gone does not reach it
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val home = IndexFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        // Removing the fragment right after adding it destroys its view while the location client
        // may still be working.
        host.supportFragmentManager.beginTransaction().remove(home).commitNow()
        ShadowLooper.idleMainLooper()
    }
}
