/*
 * Each Unit received makes NoticeRepository mark all "flow" messages read. Success and failure go
 * to the process news view model's handlers.
 */
package app.message.ui

import app.notice.NoticeRepository
import app.viewmodel.message.list.ProcessNewsErrorHandler
import app.viewmodel.message.list.ProcessNewsSuccessHandler
import com.app.library.remote.data.model.BaseModel
import io.reactivex.functions.Consumer

/**
 * 点击“全部标记为已读”：把流程消息全部标记为已读，结果交给列表视图模型
 */
class FlowLoadAction(private val fragment: ProcessNewsFragment) : Consumer<Unit> {
    override fun accept(t: Unit) {
        val viewModel = fragment.getViewModel()
        // The disposable joins the view model's compositeDisposable, so disposing that set cancels
        // a request still pending and no handler is called.
        NoticeRepository.getInstance().markMessageRead("flow", fragment.requireActivity())
            .subscribe(ProcessNewsSuccessHandler<BaseModel>(viewModel), ProcessNewsErrorHandler<BaseModel>(viewModel))
            .let { disposable -> viewModel.compositeDisposable.add(disposable) }
    }
}
