package s90

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/** The widget receivers' way into [ScopeFactory]: [a] makes a scope, [p] launches a piece of widget work ([block]) in it. */
object n1_2 {
    @JvmStatic
    fun a(context: CoroutineContext): CoroutineScope = ScopeFactory.create(context)

    @JvmStatic
    fun p(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: Runnable, defaults: Int): Job =
        ScopeFactory.launch(scope, context, start, { block.run() }, defaults)
}
