/*
 * Receives a station longitude-latitude result, stores its data on MapStationViewModel and posts
 * its code and message as an event.
 */
package app.viewmodel

import io.reactivex.functions.Consumer
import app.event.Event
import com.app.library.remote.data.model.BaseModel
import com.app.library.remote.data.model.DataObjectModel
import com.app.library.remote.data.model.bean.GetMapStationLngLatResponseBean

/**
 * 接收站点经纬度查询结果
 */
class MapStationLngLatConsumer<T>(private val viewModel: MapStationViewModel) : Consumer<T> {

	override fun accept(t: T) {
		// Any T that is not a DataObjectModel throws ClassCastException here.
		val result = t as DataObjectModel<GetMapStationLngLatResponseBean>
		viewModel.stationLngLat = result.data
		viewModel.resultData.value = Event(BaseModel(result.code, result.messageOrMsg))
	}
}
