package c10

import android.content.Context
import android.os.Bundle

/**
 * Reads a screen's launch arguments from its extras. Kind 4 is the invitation detail: event id
 * ("extra_event_id", -1 when absent) and the instance's begin and end ("beginTime", "endTime").
 */
class ArgumentsProvider(@JvmField val context: Context, @JvmField val bundle: Bundle?, @JvmField val kind: Int) {
    val eventId: Long get() = bundle?.getLong("extra_event_id", -1L) ?: -1L
    val beginTime: Long get() = bundle?.getLong("beginTime", -1L) ?: -1L
    val endTime: Long get() = bundle?.getLong("endTime", -1L) ?: -1L
}
