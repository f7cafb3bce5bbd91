package unnamed

import com.app.features.index.MessageFragment
import com.app.library.remote.data.model.DataListModel
import com.app.library.remote.data.model.ResObjectModel
import com.hgsoft.log.LogUtil

/**
 * Each kind updates one badge: 0 news, 1 warning, 2 announcement. Totals above 99 show "99+", so
 * 150 gives "99+" and 99 shows 99. Any other kind throws NullPointerException.
 */
class MessageBadgeUpdater(
    val kind: Int,
    val target: Any,
) : Function1<@kotlin.ParameterName(name = "it") Any?, Unit> {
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
                        fragment.newsBadge?.number = msg.data.total
                    }
                }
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
                        fragment.warningBadge?.number = msg.data.total
                    }
                }
            }
            2 -> {
                val msg = it as ResObjectModel<DataListModel<*>>
                val fragment = target as MessageFragment
                when {
                    msg.data.total > 99 -> {
                        fragment.announcementBadge?.text = "99+"
                    }
                    else -> {
                        fragment.announcementBadge?.number = msg.data.total
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }
}
