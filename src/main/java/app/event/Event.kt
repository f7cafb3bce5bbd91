/*
 * Wraps a content value with a mutable handled flag for one-time delivery.
 */
package app.event

/**
 * 自定义事件的类
 *
 */
open class Event<out T>(@JvmField val content: T) {

    @JvmField
    var handled = false
}
