package editsharedui

import editshared.EditSharedCalendarRouter
import java.util.concurrent.Callable

/** The router's data for the screen: 0 the group (name, colour, account), 1 the router itself (its fragment, once added). */
class RouterTask(@JvmField val router: EditSharedCalendarRouter, @JvmField val kind: Int) : Callable<Any?> {
    override fun call(): Any? = when (kind) {
        0 -> router.groupCalendarData
        1 -> router
        else -> throw IllegalArgumentException("kind $kind")
    }
}
