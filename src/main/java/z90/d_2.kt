package z90

import kotlinx.coroutines.CoroutineDispatcher

/** Dispatchers by the name the widget receivers use: [p] is the one of blocking input and output. */
object d_2 {
    @JvmField
    val p: CoroutineDispatcher = IoDispatcher.instance
}
