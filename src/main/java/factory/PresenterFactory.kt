/*
 * Builds the detail screen's ScreenHelper and EventModel straight from the arguments; activity is
 * not used for the EventModel.
 */
package factory

import android.app.Activity
import android.os.Bundle

object PresenterFactory {
    @JvmStatic
    fun createScreenHelper(activity: Activity): ScreenHelper = ScreenHelper(activity)

    @JvmStatic
    fun createEventModel(activity: Activity, beginTime: Long, endTime: Long, allDay: Boolean, label: String,
                         subLabel: String, extras: Bundle): EventModel =
        EventModel(beginTime, endTime, allDay, label, subLabel, extras)
}
