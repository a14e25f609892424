package easschedule

import com.samsung.android.libcalendar.platform.data.eas.EasScheduleData

/** The view of the attendees' schedule screen. */
interface EasScheduleView {
    fun showSchedule(ownerAccount: String?, recipients: ArrayList<String>?, timezone: String?, startTime: Long,
                     schedule: ArrayList<EasScheduleData>?)
}
