package app.viewmodel.message.list

import app.event.Event
import com.app.library.remote.data.model.BaseModel
import io.reactivex.functions.Consumer

/**
 * @description 实现成功处理
 */
class ProcessNewsSuccessHandler<T> internal constructor(private val viewModel: ProcessNewsListViewModel) : Consumer<BaseModel> {

    @Throws(Exception::class)
    override fun accept(result: BaseModel) {
        // Any success posts the fixed status "00" with an empty message and ignores result.
        viewModel.statusData.value = Event(BaseModel("00", ""))
    }

}
