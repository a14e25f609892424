package al

import java.util.concurrent.Callable

/**
 * A small computation run off the main thread. Kind 7 reads the current time, against which an
 * invitation is checked for being over.
 */
class CallableAction(@JvmField val kind: Int) : Callable<Any> {
    override fun call(): Any = when (kind) {
        7 -> System.currentTimeMillis()
        else -> throw IllegalArgumentException("Unknown action $kind")
    }
}
