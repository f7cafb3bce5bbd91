package app.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.event.Event
import app.notice.NoticeRepository
import com.app.library.remote.data.model.BaseModel
import com.app.library.remote.data.model.bean.GetMapStationLngLatResponseBean

/**
 * @description 获取站点信息
 */
class MapStationViewModel(private val context: Context, private val remoteRepository: NoticeRepository) : BaseViewModel() {

    /**
     * 请求结果数据
     */
    internal val resultData = MutableLiveData<Event<BaseModel>>()
    /**
     * Read-only view of resultData, so observers cannot post results themselves.
     */
    val result: LiveData<Event<BaseModel>>
        get() = resultData

    /**
     * Starts as an empty bean rather than null, so it can be read before any value is assigned.
     */
    var stationLngLat: GetMapStationLngLatResponseBean = GetMapStationLngLatResponseBean()
}
