/*
 * For every Unit received, marks all "system" messages read through NoticeRepository and delivers
 * the result to the announcement view model's handlers.
 */
package app.message.ui

import app.notice.NoticeRepository
import app.viewmodel.message.list.AnnouncementErrorHandler
import app.viewmodel.message.list.AnnouncementSuccessHandler
import com.app.library.remote.data.model.BaseModel
import io.reactivex.functions.Consumer

/**
 * 点击“全部标记为已读”：把公告消息全部标记为已读，结果交给列表视图模型
 */
class SystemLoadAction(private val fragment: AnnouncementFragment) : Consumer<Unit> {
    override fun accept(t: Unit) {
        val viewModel = fragment.getViewModel()
        // The subscription is held by the view model's compositeDisposable, so disposing it drops
        // a pending request without calling either handler.
        NoticeRepository.getInstance().markMessageRead("system", fragment.requireActivity())
            .subscribe(AnnouncementSuccessHandler<BaseModel>(viewModel), AnnouncementErrorHandler<BaseModel>(viewModel))
            .let { disposable -> viewModel.compositeDisposable.add(disposable) }
    }
}
