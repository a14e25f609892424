package consumers

import java.util.function.Consumer

/**
 * Hands [payload] to a callback found at run time. [kind] 18: the callback is a Consumer of the
 * widget action (a deleted widget's listener).
 */
class ActionConsumer(private val payload: Any?, private val kind: Int) : Consumer<Any?> {
    override fun accept(target: Any?) {
        if (kind == 18) {
            @Suppress("UNCHECKED_CAST")
            (target as? Consumer<Any?>)?.accept(payload)
        }
    }
}
