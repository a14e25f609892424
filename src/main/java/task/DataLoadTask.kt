package task

import java.util.concurrent.Callable

/**
 * Background step before a screen loads its data. Kind 16 gives the current time, which the
 * attendees' schedule uses as its day when no start time was given.
 */
class DataLoadTask(@JvmField val kind: Int) : Callable<Any> {
    override fun call(): Any = when (kind) {
        16 -> System.currentTimeMillis()
        else -> throw IllegalArgumentException("Unknown task $kind")
    }
}
