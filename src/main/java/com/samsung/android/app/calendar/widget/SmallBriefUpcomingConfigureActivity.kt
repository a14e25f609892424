/*
 * Configures BriefControllerActivity with a fixed integer and a select-calendar-changed action
 * string.
 */
package com.samsung.android.app.calendar.widget

class SmallBriefUpcomingConfigureActivity : BriefControllerActivity(
    1,
    "com.samsung.android.calendar.ACTION_SETTING_SMALL_BRIEF_UPCOMING_SELECT_CALENDAR_CHANGED"
)
