/*
 * Drives the map screen under Robolectric against a local stub of the monitoring API. Each test
 * signs in through the real API client so that the fragment's own requests carry a token. It then
 * attaches a MapFragment to a bare activity and pumps the main looper until the station reply has
 * produced markers. Assertions read the fragment's map, its four marker lists and the view model's
 * last reply, and they pair each marker with its data point through the index held in the marker's
 * title. The base URL travels through a system property, so it must be set before the fragment
 * makes its first request, and it is cleared after each test.
 */
package com.app.features.index

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.net.params.RequestParams
import app.viewmodel.MapStationLngLatConsumer
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.app.hgsoft.smart.road.R
import com.app.library.remote.data.api.ApiStrategy
import com.app.library.remote.data.model.DataObjectModel
import com.app.library.remote.data.model.bean.GetMapStationLngLatResponseBean
import com.app.library.remote.data.model.bean.StatusNum
import com.client.library.data.local.auth.AuthTokenHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stub.monitorapi.MonitorApiServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MapFragmentTest {

    private lateinit var server: MonitorApiServer
    private lateinit var activity: AppCompatActivity
    private lateinit var fragment: MapFragment

    @Before
    fun signIn() {
        // The stub starts first so that its base URL exists before any client is built from the
        // property.
        server = MonitorApiServer.start()
        System.setProperty(ApiStrategy.BASE_URL_PROPERTY, server.baseUrl())
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val params = RequestParams().apply { put("username", "zhangsan"); put("password", "Zs@123456") }
        // blockingFirst waits for the login reply on this thread, and the token goes into the
        // shared holder so that the fragment's later requests are authenticated.
        AuthTokenHolder.token = ApiStrategy.getInstance().provideApiService(activity).login(params)
            .blockingFirst().data.token
    }

    @After
    fun stopServer() {
        server.stop()
        // Clearing the property means no later test reads a URL that points at this stopped
        // server.
        System.clearProperty(ApiStrategy.BASE_URL_PROPERTY)
    }

    private fun openMap() {
        fragment = MapFragment()
        // commitNow attaches the fragment synchronously, so its view and map exist when this
        // returns, while the data request it starts is answered later.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    /**
     * Checks the condition up to 250 times, running step and sleeping 20 ms between tries. With
     * the default step this gives roughly 5 s of real time plus main-looper drains for the network
     * reply to arrive. The final assertion fails with "timed out" only if the condition still
     * fails after the last step.
     */
    private fun waitFor(step: () -> Unit = { ShadowLooper.idleMainLooper() }, condition: () -> Boolean) {
        for (i in 0 until 250) {
            if (condition()) return
            step()
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }

    /**
     * Markers are added when the station reply is handled on the main thread, so a non-empty list
     * means the first reply has landed.
     */
    private fun waitForMarkers() = waitFor { fragment.aMap.markers.isNotEmpty() }

    /**
     * The marker title holds the index of its point in mapData, and toInt throws if a title is not
     * a number.
     */
    private fun station(marker: Marker) =
        fragment.viewModel.stationLngLat.statusNum.mapData[marker.title.toInt()]

    private fun text(id: Int) = fragment.requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun mapShowsCountsRoadsAndOneMarkerOfTheRightKindPerPoint() {
        openMap()
        waitForMarkers()

        // 5 toll stations (1 in error), 6 gantries (2 in error)
        assertEquals("1/5", text(R.id.tv_map_station_count))
        assertEquals("2/6", text(R.id.tv_map_gantry_count))

        val data = fragment.viewModel.stationLngLat.statusNum.mapData
        // One marker per data point: the stub's 5 stations and 6 gantries give 11.
        assertEquals(data.size, fragment.aMap.markers.size)
        // [stationType, status] of each list
        val kinds = mapOf(fragment.markerNormalStationList to listOf(2, "1"),
            fragment.markerInnormalStationList to listOf(2, "0"),
            fragment.markerNormalGantryList to listOf(1, "1"),
            fragment.markerInormalGantryList to listOf(1, "0"))
        // Map iteration keeps insertion order, so the sizes are normal stations, abnormal
        // stations, normal gantries and abnormal gantries: 4+1 stations and 4+2 gantries, matching
        // the counts above.
        assertEquals(listOf(4, 1, 4, 2), kinds.keys.map { it.size })
        for ((markers, kind) in kinds) {
            for (marker in markers) {
                val point = station(marker)
                // Each list must hold only points of its own type and status, as paired in the map
                // above.
                assertEquals(kind, listOf(point.stationType, point.status))
                // A marker sits at its point's latitude and longitude, parsed from the reply's
                // strings.
                assertEquals(LatLng(point.lat.toDouble(), point.lng.toDouble()), marker.position)
            }
        }

        // one polyline per road section, points read as [lng, lat]
        val lines = fragment.aMap.polylines
        // Two road sections of 5 and 4 points. LatLng takes latitude first, so these expectations
        // show that each reply pair was read as [lng, lat] and swapped.
        assertEquals(listOf(5, 4), lines.map { it.points.size })
        assertEquals(LatLng(24.2880, 116.1220), lines[1].points[0])
        assertEquals(LatLng(23.5300, 116.5900), lines[1].points[3])

        // a reply with no stations shows zero counts, and the camera stays
        val camera = fragment.aMap.cameraTarget
        val empty = DataObjectModel<GetMapStationLngLatResponseBean>().apply {
            code = "200"
            this.data = GetMapStationLngLatResponseBean().apply { lineData = listOf(); statusNum = StatusNum().apply { mapData = listOf() } }
        }
        // Feeds a hand-built reply straight into the consumer the view model uses, bypassing the
        // network, and then drains the looper so any work it posted runs before the checks.
        MapStationLngLatConsumer<Any>(fragment.viewModel).accept(empty)
        ShadowLooper.idleMainLooper()
        assertEquals("0/0", text(R.id.tv_map_station_count))
        assertEquals(camera, fragment.aMap.cameraTarget)
    }

    @Test
    fun typingANameLeavesOnlyMatchingMarkersVisible() {
        openMap()
        waitForMarkers()
        val search = fragment.requireView().findViewById<EditText>(R.id.et_search)
        // Visibility, not presence, is checked: a filter hides markers rather than removing them,
        // which is why the empty query brings all 11 back.
        fun visibleNames() = fragment.aMap.markers.filter { it.isVisible }.map { station(it).pointName }.sorted()

        // No idling follows setText, so the filter must run inside the text-change callback for
        // the visible set to be correct straight away.
        search.setText("收费站")
        assertEquals(listOf("丰顺收费站", "五华收费站", "兴宁收费站", "梅州东收费站", "揭西收费站").sorted(), visibleNames())
        search.setText("K80")
        // Part of a gantry's stake number matches exactly one point.
        assertEquals(listOf("K80+650门架"), visibleNames())
        search.setText("")
        assertEquals(11, visibleNames().size)
    }

    @Test
    fun tappingAMarkerShowsItsInfoWindowWhichOpensThePageOfItsType() {
        openMap()
        waitForMarkers()
        val mapView = fragment.requireView().findViewById<MapView>(R.id.map_view)
        val shadowActivity = shadowOf(activity)

        for ((name, page) in listOf("兴宁收费站" to "monitor_station.html?id=Z002",
                "K80+650门架" to "monitor_detail.html?id=G003")) {
            val marker = fragment.aMap.markers.first { station(it).pointName == name }
            // tap just above the marker's anchor (bottom centre of its icon)
            val p = fragment.aMap.projection.toScreenLocation(marker.position)
            // DOWN and UP share one timestamp and one position, so the map sees a tap rather than
            // a drag or a long press.
            val time = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                mapView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, p.x.toFloat(), p.y - 4f, 0))
            }
            ShadowLooper.idleMainLooper()

            val window = marker.infoWindowView
            assertEquals(name, window.findViewById<TextView>(R.id.tv_info_station_name).text.toString())
            window.performClick()
            // nextStartedActivity removes the intent from the shadow's queue, so the second pass
            // of the loop sees only its own start.
            val intent = shadowActivity.nextStartedActivity
            assertEquals("com.app.features.webview.open", intent.action)
            // The URL is the portal's maintain page for the point's type plus its id: a station
            // opens monitor_station and a gantry opens monitor_detail.
            assertEquals("https://portal.example/monitor-mobile-api/maintain/$page",
                intent.getStringExtra("com.app.features.webview.open.url"))
        }
    }

    @Test
    fun aFailedReplyReloadsTheStations() {
        // the first request goes to a closed port and fails; the reload reaches the server
        System.setProperty(ApiStrategy.BASE_URL_PROPERTY, "http://127.0.0.1:1/monitor-mobile-api/")
        openMap()
        // The property is read again for the reload, so it must point at the live stub before that
        // retry is made.
        System.setProperty(ApiStrategy.BASE_URL_PROPERTY, server.baseUrl())
        // Each step moves the looper clock on by 200 ms, so a retry posted with a delay comes due;
        // idleMainLooper alone runs only tasks that are already due.
        waitFor({ shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }) {
            fragment.aMap.markers.isNotEmpty()
        }
        // After the retry, the full set of 11 points and the same counts as a first-time success
        // are expected.
        assertEquals(11, fragment.aMap.markers.size)
        assertEquals("1/5", text(R.id.tv_map_station_count))
    }
}
