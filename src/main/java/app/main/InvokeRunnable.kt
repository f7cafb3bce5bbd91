/*
 * Adapts a Kotlin lambda to Runnable; run calls it and discards whatever it returns.
 */
package app.main

class InvokeRunnable(val action: () -> Any?) : Runnable {

    override fun run() {
        action.invoke()
    }
}
