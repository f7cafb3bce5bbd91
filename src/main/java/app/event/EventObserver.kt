/*
 * Unwraps each Event for action, passing its content at most once; handled is set before action
 * runs, so any later observer of the same Event gets nothing.
 */
package app.event

import androidx.lifecycle.Observer

/**
 * 事件观察者的类
 *
 */
class EventObserver<T>(val action: (T) -> Unit) : Observer<Event<T>> {

    override fun onChanged(value: Event<T>) {
        value?.let { event ->
            // 事件内容只交付一次，已处理过的事件不再回调
            val content = if (event.handled) {
                null
            } else {
                event.handled = true
                event.content
            }
            content?.let {
                action(it)
            }
        }
    }
}
