package unnamed

import android.view.View
import app.util.ToastUtil
import app.message.ui.AnnouncementFragment
import app.viewmodel.MessageViewModel
import com.app.library.remote.data.model.BaseModel
import kotlinx.android.synthetic.main.fragment_message_list.*

class MarkAllReadListHandler(
    val kind: Int,
    val target: Any,
) : (BaseModel) -> Unit {
    // Kind 0 ends a loading indicator: loadMode 1 ends pull-to-refresh, and any other mode ends
    // the other indicator. Kind 1 handles the mark-all-read reply, where "00" means success.
    override fun invoke(it: BaseModel) {
        when (kind) {
            0 -> {
                val fragment = target as AnnouncementFragment
                if (1 == fragment.loadMode) {
                    //结束下拉刷新
                    fragment.refreshLayout.finishRefresh(false)
                } else {
                    fragment.refreshLayout.finishLoadMore(false)
                }
            }
            1 -> {
                if ("00" == it.code) {
                    val fragment = target as AnnouncementFragment
                    //隐藏全部标记为已读
                    fragment.ll_all_read.visibility = View.GONE
                    fragment.sharedViewModel.loadSystemUnread()
                    // Mode 1 and page 1 reload the list from the start. Mode 1 is the value kind 0
                    // treats as pull-to-refresh.
                    fragment.loadMode = 1
                    fragment.pageIndex = 1
                    fragment.getViewModel().loadAnnouncements(fragment.pageIndex)
                } else {
                    // On failure ll_all_read stays visible and the list is not reloaded.
                    ToastUtil.show(it.messageOrMsg)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
