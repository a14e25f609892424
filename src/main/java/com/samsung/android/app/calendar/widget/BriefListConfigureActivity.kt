package com.samsung.android.app.calendar.widget

/**
 * ==Summary==
 * Provides briefList configuration setting and operate pipeline.
 * [BriefControllerActivity]
 */
class BriefListConfigureActivity : BriefControllerActivity(1, "com.samsung.android.calendar.ACTION_SETTING_BRIEF_LIST_SELECT_CALENDAR_CHANGED")
