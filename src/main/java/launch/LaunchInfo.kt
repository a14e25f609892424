package launch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import calendartype.CalendarType

/**
 * What the detail screen was started for, read from its intent: the event (data URI
 * ".../events/<id>" or "extra_event_id"), the occurrence's begin and end ("beginTime",
 * "endTime"), and whether to show, edit (ACTION_EDIT) or create (ACTION_INSERT, or no event).
 */
class LaunchInfo(@JvmField val activity: Activity, @JvmField val intent: Intent, @JvmField val savedState: Bundle?) {
    @JvmField var eventId = -1L
    @JvmField var beginTime: Long = -1L
    @JvmField var endTime: Long = -1L
    @JvmField var isAllDay = false
    @JvmField var label = ""
    @JvmField var subLabel = ""
    @JvmField var extras: Bundle? = null
    @JvmField var viewType = CalendarType.INVALID
    @JvmField var useTaskRepository = false
    @JvmField var isExternal = false
    @JvmField var fromNotification = false
    @JvmField var hasInstance = false
    @JvmField var instanceId = -1L
    @JvmField var fromSearch = false
    @JvmField var editable: Boolean? = null
    @JvmField var isEdit = false

    fun isTask(): Boolean = !intent.getBooleanExtra("extra_is_event", true)

    fun parse() {
        extras = intent.extras
        eventId = intent.getLongExtra("extra_event_id", -1L)
        intent.data?.lastPathSegment?.toLongOrNull()?.let { eventId = it }
        beginTime = intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, -1L)
        endTime = intent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, -1L)
        isAllDay = intent.getBooleanExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false)
        label = intent.getStringExtra("label").orEmpty()
        subLabel = intent.getStringExtra("sub_label").orEmpty()
        viewType = CalendarType.fromValue(intent.getIntExtra("key_calendar_type", CalendarType.INVALID.value))
        useTaskRepository = isTask()
        isExternal = intent.getStringExtra("calling_package").let { it != null && it != activity.packageName }
        fromNotification = intent.getBooleanExtra("launch_from_notification", false)
        instanceId = intent.getLongExtra("instance_id", -1L)
        hasInstance = instanceId != -1L
        fromSearch = intent.getBooleanExtra("launch_from_search", false)
        if (intent.hasExtra("editable")) editable = intent.getBooleanExtra("editable", true)
        // A screen recreated in the editor reopens the editor (onSaveInstanceState sets ACTION_EDIT).
        isEdit = Intent.ACTION_EDIT == intent.action && eventId != -1L
        if (Intent.ACTION_INSERT == intent.action) eventId = -1L
    }
}
