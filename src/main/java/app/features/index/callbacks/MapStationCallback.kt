/*
 * Turns a station-map load result into map content. On code "200" it reads the already loaded
 * mapFragment.viewModel.stationLngLat, fills the station and gantry count labels, draws one
 * polyline per line, centres the camera and adds markers. Markers come from four passes over the
 * same mapData list: stationType 2 or 1 crossed with status 1 or 0. Each pass has its own icon and
 * object tag and appends to one of the fragment's four marker lists. Any other code asks the
 * fragment to reload. The incoming BaseModel supplies only the result code, so the view model must
 * hold the data before invoke runs.
 */
package app.features.index.callbacks

import android.graphics.BitmapFactory
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.amap.api.maps.CameraUpdate
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.app.features.index.MapFragment
import com.app.library.remote.data.model.BaseModel
import com.hgsoft.log.LogUtil

/**
 * Implements the (BaseModel) -> Unit function type, so an instance can be passed wherever a plain
 * result lambda is expected.
 */
class MapStationCallback(val mapFragment: MapFragment) : (BaseModel) -> Unit {
    override fun invoke(baseModel: BaseModel) {
        // The result code is compared as the string "200", not as a number.
        when (baseModel.codeResult) {
            "200" -> {
                // requireView and requireContext throw if the fragment is detached or has no view,
                // so this branch assumes the fragment is still on screen.
                val stationErrCount = mapFragment.viewModel.stationLngLat.statusNum.stationErrNum.toString()
                val stationSumCount = mapFragment.viewModel.stationLngLat.statusNum.stationSumNum.toString()
                // The error count goes first and the total second. The same pairing is used for
                // gantries below.
                mapFragment.setSlashSpannedText(stationErrCount, stationSumCount, mapFragment.requireView().findViewById<TextView>(R.id.tv_map_station_count))

                val gantryErrCount = mapFragment.viewModel.stationLngLat.statusNum.gantryErrNum.toString()
                val gantrySumCount = mapFragment.viewModel.stationLngLat.statusNum.gantrySumNum.toString()
                mapFragment.setSlashSpannedText(gantryErrCount, gantrySumCount, mapFragment.requireView().findViewById<TextView>(R.id.tv_map_gantry_count))

                // lineData is nested three deep: lines, then points, then a coordinate pair.
                val lineLatLngList = mapFragment.viewModel.stationLngLat.lineData
                val polylineLatLonList: MutableList<LatLng> = ArrayList()
                for (i in 0 until lineLatLngList.size) {
                    for (j in 0 until lineLatLngList[i].size) {
                        // Each pair stores longitude first, so a pair [113.3, 23.1] becomes
                        // LatLng(23.1, 113.3).
                        val lat = lineLatLngList[i][j][1].toDouble()
                        val lon = lineLatLngList[i][j][0].toDouble()
                        polylineLatLonList.add(LatLng(lat, lon))
                    }
                    // Each inner list is drawn as its own 10-pixel polyline, so separate lines are
                    // never joined to each other.
                    mapFragment.aMap.addPolyline(
                        PolylineOptions().addAll(polylineLatLonList).width(10f)
                            .color(ContextCompat.getColor(mapFragment.requireContext(), R.color.color_0088FE)).visible(true)
                    )

                    // The reused point buffer is emptied so the next line starts with only its own
                    // points.
                    polylineLatLonList.clear()
                }


                // The marker source sits under statusNum, next to the counts read above.
                val data = mapFragment.viewModel.stationLngLat.statusNum.mapData

                // Centres on the middle entry: 5 entries give index 2, and 4 entries also give
                // index 2. An empty list leaves the camera where it is.
                if (data.isNotEmpty()) {
                    val cameraUpdate: CameraUpdate =
                        CameraUpdateFactory.changeLatLng(LatLng(data[data.size / 2].lat.toDouble(), data[data.size / 2].lng.toDouble()))
                    mapFragment.aMap.moveCamera(cameraUpdate)
                }
                // The fragment itself supplies the info windows for the markers added below.
                mapFragment.aMap.setInfoWindowAdapter(mapFragment)
                for (index in 0 until data.size) {
                    val  markerOptionsNormalStation = MarkerOptions()
                    // Logs the normal-station list size before each entry, including entries that
                    // add no marker.
                    LogUtil.i(mapFragment.TAG,"markerOptionsNormalStation:${mapFragment.markerNormalStationList.size}")

                    //收费站正常
                    if (data[index].stationType == 2) {
                        val statusNormal = data[index].status
                        // Only status 1 counts as normal here. Status 0 is handled in the next
                        // pass, and any other value gets no marker at all.
                        if (statusNormal.toInt() == 1) {
                            markerOptionsNormalStation.position(LatLng(data[index].lat.toDouble(), data[index].lng.toDouble()))
                            // The title is the entry's position in mapData rather than a name, so
                            // the third entry is titled "2".
                            markerOptionsNormalStation.title(index.toString())
                            markerOptionsNormalStation.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mapFragment.resources, R.drawable.sfzdwtb_l)))
                            markerOptionsNormalStation.visible(true)
                            val markerStationNormal = mapFragment.aMap!!.addMarker(markerOptionsNormalStation)
                            // The attached string tags the marker kind, so code holding only a
                            // Marker can tell the four kinds apart.
                            markerStationNormal.setObject("StationNormal")
                            mapFragment.markerNormalStationList.add(markerStationNormal)
                        }
                    }

                }

                // Because the passes run separately, markers are added in a fixed order: normal
                // stations, abnormal stations, normal gantries, abnormal gantries.
                for (index in 0 until data.size) {
                    val  markerOptionsInormalStation = MarkerOptions()

                    //收费站异常
                    if (data[index].stationType == 2) {
                        if (data[index].status.toInt() == 0) {
                            markerOptionsInormalStation.position(LatLng(data[index].lat.toDouble(), data[index].lng.toDouble()))
                            markerOptionsInormalStation.title(index.toString())
                            // Abnormal stations use a different icon from normal ones but are
                            // placed the same way.
                            markerOptionsInormalStation.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mapFragment.resources, R.drawable.sfzdwtb_h)))
                            markerOptionsInormalStation.visible(true)
                            val markerStationInnormal = mapFragment.aMap!!.addMarker(markerOptionsInormalStation)
                            markerStationInnormal.setObject("StationInnormal")
                            mapFragment.markerInnormalStationList.add(markerStationInnormal)
                        }
                    }
                }


                for (index in 0 until data.size) {
                    val  markerOptionsNormalGantry = MarkerOptions()


                    //门架正常
                    if (data[index].stationType == 1) {
                        if (data[index].status.toInt() == 1) {
                            markerOptionsNormalGantry.position(LatLng(data[index].lat.toDouble(), data[index].lng.toDouble()))
                            markerOptionsNormalGantry.title(index.toString())
                            markerOptionsNormalGantry.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mapFragment.resources, R.drawable.mjdwtb_l)))
                            markerOptionsNormalGantry.visible(true)
                            val markerGantryNormal = mapFragment.aMap!!.addMarker(markerOptionsNormalGantry)
                            // Gantry tags use the strings "vsStationNormal" and
                            // "vsStationInormal". Any code matching on them must use these exact
                            // values.
                            markerGantryNormal.setObject("vsStationNormal")
                            mapFragment.markerNormalGantryList.add(markerGantryNormal)
                        }
                    }

                }

                for (index in 0 until data.size) {
                    val  markerOptionsInormalGantry = MarkerOptions()


                    //门架异常
                    if (data[index].stationType == 1) {
                        if (data[index].status.toInt() == 0) {
                            markerOptionsInormalGantry.position(LatLng(data[index].lat.toDouble(), data[index].lng.toDouble()))
                            markerOptionsInormalGantry.title(index.toString())
                            markerOptionsInormalGantry.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mapFragment.resources, R.drawable.mjdwtb_h)))
                            markerOptionsInormalGantry.visible(true)
                            val markerGantryInormal = mapFragment.aMap!!.addMarker(markerOptionsInormalGantry)
                            markerGantryInormal.setObject("vsStationInormal")
                            mapFragment.markerInormalGantryList.add(markerGantryInormal)

                        }
                    }
                }
            }

            else -> {
                // Any code other than "200", failures included, leads straight to a reload.
                // Nothing drawn earlier is removed here.
                mapFragment.reloadStations()
            }
        }
    }
}
