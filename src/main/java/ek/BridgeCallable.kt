package ek

import java.util.concurrent.Callable

/**
 * The bridge's streams: 0 the fragment, once its views stand (waits for it); 1 and 2 the bridge
 * itself, whose visibility (1) and colour (2) changes the presenter then hears.
 */
class BridgeCallable(@JvmField val bridge: ManageCalendarBridge, @JvmField val stream: Int) : Callable<Any?> {
    override fun call(): Any? {
        return when (stream) {
            0 -> {
                bridge.readyEmitter?.await()
                bridge.fragment
            }
            else -> bridge
        }
    }
}
