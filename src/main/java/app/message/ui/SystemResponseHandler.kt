/*
 * Takes one page of announcements and applies it to the fragment's message list, paging fields and
 * refresh layout. It then gives the adapter a copy and shows or hides the mark-all-read bar.
 */
package app.message.ui

import androidx.core.view.isVisible
import com.app.library.remote.data.model.ResObjectModel
import com.app.library.remote.data.model.bean.ReceivedDataResponseBean
import kotlinx.android.synthetic.main.fragment_announcement_list.*

/**
 * 公告列表的一页结果：刷新时替换列表，加载更多时追加到末尾
 */
class SystemResponseHandler(private val fragment: AnnouncementFragment) : (ResObjectModel<ReceivedDataResponseBean>) -> Unit {
    override fun invoke(result: ResObjectModel<ReceivedDataResponseBean>) {
        // Only mode 1 clears the existing rows; every other mode adds the page after them.
        if (1 == fragment.loadMode) {
            fragment.messages.clear()
            fragment.refreshLayout.finishRefresh()
        } else {
            fragment.refreshLayout.finishLoadMore()
        }
        // Example: the total is 0. A refresh brings an empty page, 0 < 0 is false, so load more is
        // disabled and, with no unread rows, the bar is hidden.
        fragment.messages.addAll(result.data.data)
        // 已加载的条数少于总数时还有下一页
        fragment.hasMore = fragment.messages.size < result.data.total
        fragment.pageIndex++
        fragment.refreshLayout.setEnableLoadMore(fragment.hasMore)
        // 交给适配器的是副本：AsyncListDiffer 收到同一个列表实例时不会刷新
        fragment.messageAdapter?.setMessages(fragment.messages.toList())
        // 列表中有未读消息时显示“全部标记为已读”
        fragment.ll_all_read.isVisible = fragment.messages.any { "unread" == it.sysrNoticeDetail?.readStatus }
    }
}
