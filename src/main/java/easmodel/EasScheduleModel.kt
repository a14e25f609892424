package easmodel

import android.os.Bundle

/** What the attendees' schedule screen was opened with, and where it reads schedules from. */
class EasScheduleModel {
    @JvmField
    var arguments: Bundle = Bundle()
    @JvmField
    var eventId: Long = -1L
    @JvmField
    var disposables: Any? = null
    @JvmField
    var dataSource: Any? = null
}
