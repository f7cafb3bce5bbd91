/*
 * Click handler bound to one station. It opens that station's monitoring page in a web view and
 * passes the station's pointId as the id query parameter.
 */
package app.features.index.callbacks

import android.view.View
import app.navigation.NavigationIntents
import com.app.features.index.MapFragment
import com.app.library.remote.data.model.bean.Station

/**
 * 站点信息项点击监听器
 *
 * 点击后根据站点类型跳转到对应的 WebView 页面
 */
class MapStationClickListener(
    private val fragment: MapFragment,
    private val station: Station
) : View.OnClickListener {

    override fun onClick(v: View) {
        // A stationType of 1 opens the monitor detail page; any other value falls through to the
        // station page.
        if (station.stationType == 1) {
            fragment.toStartActivity(
                NavigationIntents.createWebViewIntent(
                    fragment.requireContext(),
                    "https://portal.example/monitor-mobile-api/maintain/monitor_detail.html?id=${station.pointId}"
                )
            )
        } else {
            fragment.toStartActivity(
                NavigationIntents.createWebViewIntent(
                    fragment.requireContext(),
                    "https://portal.example/monitor-mobile-api/maintain/monitor_station.html?id=${station.pointId}"
                )
            )
        }
    }
}
