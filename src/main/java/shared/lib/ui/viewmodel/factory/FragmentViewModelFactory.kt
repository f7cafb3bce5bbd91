/*
 * Returns a new MessageViewModelFactory on every call; requireActivity throws if the fragment is
 * not attached to an activity.
 */
package shared.lib.ui.viewmodel.factory

import androidx.fragment.app.Fragment
import app.notice.NoticeRepository
import app.viewmodel.MessageViewModelFactory

/**
 * 页面视图模型工厂：以页面所在的 Activity 为上下文
 */
object FragmentViewModelFactory {

    @JvmStatic
    fun from(fragment: Fragment) = MessageViewModelFactory(fragment.requireActivity(), NoticeRepository.getInstance())
}
