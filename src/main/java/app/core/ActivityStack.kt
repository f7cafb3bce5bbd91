/*
 * Process-wide stack of open activities, filled by BaseActivity. finishAll finishes each activity
 * and then empties the stack. The single instance is created lazily on the first getInstance call.
 */
package app.core

import androidx.fragment.app.FragmentActivity
import java.util.Stack

class ActivityStack {

    val activities = Stack<FragmentActivity>()

    fun finishAll() {
        activities.forEach { activity -> activity.finish() }
        activities.clear()
    }

    companion object {
        //懒加载
        private val instanceLazy by lazy(::ActivityStack)
        fun getInstance(): ActivityStack = instanceLazy
    }
}
