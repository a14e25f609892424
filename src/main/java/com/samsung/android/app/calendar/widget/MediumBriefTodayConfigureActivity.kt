package com.samsung.android.app.calendar.widget

/**
 * ==Summary==
 * Provides mediumBriefToday configuration setting and operate pipeline.
 * [BriefControllerActivity]
 */
class MediumBriefTodayConfigureActivity : BriefControllerActivity(0, "com.samsung.android.calendar.ACTION_SETTING_BRIEF_TODAY_SELECT_CALENDAR_CHANGED")
