/*
 * Reuses BriefControllerActivity with type 1, so config type 2, plus its own broadcast action.
 */
package com.samsung.android.app.calendar.widget

class BigBriefUpcomingConfigureActivity : BriefControllerActivity(1, "com.samsung.android.calendar.ACTION_SETTING_BIG_BRIEF_UPCOMING_SELECT_CALENDAR_CHANGED")
