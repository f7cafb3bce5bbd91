/*
 * Map screen for toll stations and gantries. onViewCreated creates the AMap MapView, hooks the
 * search box to MapSearchTextWatcher and requests station data, and onActivityCreated hands the
 * results to MapStationCallback. The fragment also keeps four public marker lists and helpers for
 * filtering markers, showing counts and retrying. It acts as the info window adapter that builds a
 * station popup from the view model's data.
 */
package com.app.features.index

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.base.BaseFragment
import app.event.EventObserver
import app.features.index.callbacks.MapSearchTextWatcher
import app.features.index.callbacks.MapStationCallback
import app.features.index.callbacks.MapStationClickListener
import app.viewmodel.MapStationViewModel
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.model.Marker
import com.app.hgsoft.smart.road.R
import shared.lib.ui.viewmodel.factory.FragmentViewModelFactory

/**
 * 地图界面：收费站和门架的分布、数量与状态
 */
class MapFragment : BaseFragment(), AMap.InfoWindowAdapter {

    val TAG = "MapFragment"

    val viewModel by viewModels<MapStationViewModel> { FragmentViewModelFactory.from(this) }

    private var mapView: MapView? = null
    /**
     * Set in onViewCreated from the MapView; reading it before then throws.
     */
    lateinit var aMap: AMap

    /**
     * 四类标记：收费站正常、收费站异常、门架正常、门架异常
     */
    val markerNormalStationList: MutableList<Marker> = ArrayList()
    val markerInnormalStationList: MutableList<Marker> = ArrayList()
    val markerNormalGantryList: MutableList<Marker> = ArrayList()
    val markerInormalGantryList: MutableList<Marker> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 视图模型比 Activity 活得久（如旋转屏幕），每次创建视图时换成当前的 Activity
        viewModel.context = requireActivity()
        mapView = view.findViewById(R.id.map_view)
        // MapView needs onCreate with the saved state before map is read, and each later lifecycle
        // call is forwarded below.
        mapView!!.onCreate(savedInstanceState)
        aMap = mapView!!.map
        // 搜索框按名称过滤标记
        view.findViewById<EditText>(R.id.et_search).addTextChangedListener(MapSearchTextWatcher(this))
        // 远程获取
        viewModel.loadMapStationLngLat()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.result.observe(viewLifecycleOwner, EventObserver(MapStationCallback(this)))
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    /**
     * The MapView is destroyed before super.onDestroyView and the reference cleared, so onResume
     * and onPause do nothing until a new view exists.
     */
    override fun onDestroyView() {
        mapView?.onDestroy()
        mapView = null
        super.onDestroyView()
    }

    /**
     * 标记属于已销毁的地图，随视图一起清掉
     */
    override fun releaseResources() {
        markerNormalStationList.clear()
        markerInnormalStationList.clear()
        markerNormalGantryList.clear()
        markerInormalGantryList.clear()
    }

    /**
     * 显示“异常数/总数”，异常数标红
     */
    fun setSlashSpannedText(err: String, sum: String, textView: TextView) {
        val text = SpannableString("$err/$sum")
        // The red span covers only err's characters: for 3 and 20 the text is 3/20 and only the 3
        // is red.
        text.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_F04848)),
            0, err.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.text = text
    }

    /**
     * 站点名称包含关键字的标记显示，其余隐藏；关键字为空时全部显示
     */
    fun filterMarkers(markers: List<Marker>, keyword: String) {
        for (marker in markers) {
            // contains is case-sensitive. Hidden markers stay on the map and reappear when a later
            // keyword matches them.
            marker.isVisible = stationOf(marker).pointName.contains(keyword)
        }
    }

    /**
     * 请求失败后一秒再取一次站点，网络不通时不至于连续请求
     */
    fun reloadStations() {
        // Each call schedules one request after 1000 ms on the view's handler; requireView throws
        // if the fragment has no view.
        requireView().postDelayed({ viewModel.loadMapStationLngLat() }, 1000)
    }

    /**
     * 标记的标题是站点在 mapData 中的下标
     */
    private fun stationOf(marker: Marker) = viewModel.stationLngLat.statusNum.mapData[marker.title.toInt()]

    /**
     * 站点信息窗：名称和告警信息，点击打开站点页面
     */
    override fun getInfoWindow(marker: Marker): View {
        // The title must parse as an index inside mapData, or toInt or the lookup throws.
        val station = stationOf(marker)
        // Inflated with the MapView as parent only for layout parameters and not attached; AMap
        // places the returned view itself.
        val infoWindow = layoutInflater.inflate(R.layout.map_info_window, mapView, false)
        infoWindow.findViewById<TextView>(R.id.tv_info_station_name).text = station.pointName
        infoWindow.findViewById<TextView>(R.id.tv_info_warn_msg).text = getString(R.string.map_warn_msg, station.warnMsg)
        infoWindow.setOnClickListener(MapStationClickListener(this, station))
        return infoWindow
    }

    /**
     * AMap uses getInfoContents only when getInfoWindow returns null, which it never does here.
     */
    override fun getInfoContents(marker: Marker): View? {
        return null
    }
}
