package xa0

import org.greenrobot.eventbus.EventBus

/** The app's event bus (EventBus's default bus). */
class EventDispatcher private constructor(private val bus: EventBus) {
    fun isRegistered(subscriber: Any): Boolean = bus.isRegistered(subscriber)

    fun register(subscriber: Any) = bus.register(subscriber)

    fun unregister(subscriber: Any) = bus.unregister(subscriber)

    fun post(event: Any) = bus.post(event)

    companion object {
        private val INSTANCE = EventDispatcher(EventBus.getDefault())

        @JvmStatic
        fun getInstance(): EventDispatcher = INSTANCE
    }
}
