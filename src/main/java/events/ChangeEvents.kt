package events

import kotlinx.coroutines.flow.MutableSharedFlow

/** A tick each time the weather data changed. */
object ChangeEvents {
    val flow = MutableSharedFlow<Unit>(extraBufferCapacity = 16)
}
