package factory

import android.os.Bundle

/** The occurrence and the labels the detail screen was opened with. */
class EventModel(
    @JvmField val beginTime: Long,
    @JvmField val endTime: Long,
    @JvmField val allDay: Boolean,
    @JvmField val label: String,
    @JvmField val subLabel: String,
    @JvmField var extras: Bundle?
) {
    /** False when the caller opened the item read-only. */
    @JvmField
    var editable = true

    fun release() {
        extras = null
    }
}
