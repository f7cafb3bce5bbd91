/*
 * Receives location updates from the AMap location client and writes the reported city into the
 * home page's tv_set_station text view.
 */
package app.features.index.callbacks

import androidx.appcompat.widget.AppCompatTextView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.app.features.index.IndexFragment
import com.hgsoft.log.LogUtil

/**
 * 高德地图定位监听器
 *
 * 接收定位结果，在首页 tv_set_station 中显示所在城市
 */
class IndexLocationListener(
    private val fragment: IndexFragment
) : AMapLocationListener {

    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        LogUtil.e("地图$aMapLocation")
        // A null location is only logged, so the text view keeps its previous content.
        if (aMapLocation != null) {
            val cityCode = aMapLocation.city
            // requireView throws IllegalStateException if the fragment has no view when the update
            // arrives.
            fragment.requireView().findViewById<AppCompatTextView>(R.id.tv_set_station).text = cityCode
        }
    }
}
