/*
 * On each Unit it receives, marks all "alarm" messages read through NoticeRepository and sends the
 * result to the warning view model's success and error handlers.
 */
package app.message.ui

import app.notice.NoticeRepository
import app.viewmodel.message.list.WarningErrorHandler
import app.viewmodel.message.list.WarningSuccessHandler
import com.app.library.remote.data.model.BaseModel
import io.reactivex.functions.Consumer

/**
 * 点击“全部标记为已读”：把告警消息全部标记为已读，结果交给列表视图模型
 */
class AlarmLoadAction(private val fragment: WarningMessageFragment) : Consumer<Unit> {
    override fun accept(t: Unit) {
        val viewModel = fragment.getViewModel()
        // The subscription is kept in the view model's compositeDisposable, so disposing that
        // composite cancels a pending request before either handler runs.
        NoticeRepository.getInstance().markMessageRead("alarm", fragment.requireActivity())
            .subscribe(WarningSuccessHandler<BaseModel>(viewModel), WarningErrorHandler<BaseModel>(viewModel))
            .let { disposable -> viewModel.compositeDisposable.add(disposable) }
    }
}
