package unnamed

import com.app.features.index.MessageFragment
import com.app.library.remote.data.model.DataListModel
import com.app.library.remote.data.model.ResObjectModel
import com.hgsoft.log.LogUtil

/**
 * Each kind updates one badge: 0 news, 1 warning, 2 announcement. Totals above 99 show "99+", so
 * 150 gives "99+" and 99 shows 99 (the text is cleared, as Material shows text before number); 0 hides
 * the badge. Any other kind throws NullPointerException.
 */
class MessageBadgeUpdater(
    val kind: Int,
    val target: Any,
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                // Only the outer type is checked at runtime; the generic part of this cast is
                // unchecked.
                val msg = it as ResObjectModel<DataListModel<*>>
                val fragment = target as MessageFragment
                when {
                    msg.data.total > 99 -> {
                        // A null badge skips the update silently.
                        fragment.newsBadge?.text = "99+"
                    }
                    else -> {
                        fragment.newsBadge?.clearText()
                        fragment.newsBadge?.number = msg.data.total
                    }
                }
                // A count of 0 shows no badge.
                fragment.newsBadge?.setVisible(msg.data.total > 0)
            }
            1 -> {
                val msg = it as ResObjectModel<DataListModel<*>>
                val fragment = target as MessageFragment
                when {
                    msg.data.total > 99 -> {
                        LogUtil.e("数量1：" + msg.data.total)
                        fragment.warningBadge?.text = "99+"
                    }
                    else -> {
                        LogUtil.e("数量：" + msg.data.total)
                        fragment.warningBadge?.clearText()
                        fragment.warningBadge?.number = msg.data.total
                    }
                }
                fragment.warningBadge?.setVisible(msg.data.total > 0)
            }
            2 -> {
                val msg = it as ResObjectModel<DataListModel<*>>
                val fragment = target as MessageFragment
                when {
                    msg.data.total > 99 -> {
                        fragment.announcementBadge?.text = "99+"
                    }
                    else -> {
                        fragment.announcementBadge?.clearText()
                        fragment.announcementBadge?.number = msg.data.total
                    }
                }
                fragment.announcementBadge?.setVisible(msg.data.total > 0)
            }
            else -> throw NullPointerException()
        }
    }
}
