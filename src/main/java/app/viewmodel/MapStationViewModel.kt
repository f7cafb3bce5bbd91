package app.viewmodel

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.event.Event
import app.net.rx.flatmap.ChainFlow
import app.notice.NoticeRepository
import app.remote.error.ActivityErrorHandler
import app.remote.error.ExceptionMapper
import app.remote.error.LogErrorHandler
import app.remote.error.ResponseMapper
import com.app.library.remote.data.api.ApiStrategy
import com.app.library.remote.data.model.BaseModel
import com.app.library.remote.data.model.bean.GetMapStationLngLatResponseBean

/**
 * @description 获取站点信息
 */
class MapStationViewModel(var context: Context, private val remoteRepository: NoticeRepository) : BaseViewModel() {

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

    /**
     * 获取站点经纬度：成功交给 MapStationLngLatConsumer，服务端错误交给 MapStationErrorHandler
     */
    fun loadMapStationLngLat() {
        compositeDisposable.add(
            remoteRepository.bindSchedulers(context,
                ApiStrategy.getInstance().provideApiService(context).mapStationLngLat
                    .compose(
                        ChainFlow(
                            ResponseMapper,
                            ExceptionMapper,
                            ActivityErrorHandler(context as FragmentActivity),
                            LogErrorHandler
                        )
                    ))
                .subscribe(MapStationLngLatConsumer(this), MapStationErrorHandler<Any>(this))
        )
    }
}
