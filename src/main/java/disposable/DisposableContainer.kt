package disposable

import java.util.concurrent.Future

/** Pending background work of a screen, cancelled together. */
class DisposableContainer {
    private val futures = ArrayList<Future<*>>()

    @Synchronized
    fun add(future: Future<*>) {
        futures.add(future)
    }

    @Synchronized
    fun dispose() {
        futures.forEach { it.cancel(true) }
        futures.clear()
    }
}
