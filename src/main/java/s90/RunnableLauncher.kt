package s90

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/** The widget receivers' way into [ScopeLauncher]: [launch] launches a piece of widget work ([block]) in a scope. */
object RunnableLauncher {
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: Runnable, defaults: Int): Job =
        ScopeLauncher.launch(scope, context, start, { block.run() }, defaults)
}
