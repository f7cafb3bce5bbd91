/*
 * Adapts a Kotlin error callback to an RxJava Consumer, casting each value to Throwable.
 */
package app.net.rx.flatmap

import io.reactivex.functions.Consumer

class ErrorConsumer(private val consumer: (error: Throwable) -> Unit) : Consumer<Any> {
    override fun accept(t: Any) {
        consumer(t as Throwable)
    }
}
