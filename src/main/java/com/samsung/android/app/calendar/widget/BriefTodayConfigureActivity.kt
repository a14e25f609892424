package com.samsung.android.app.calendar.widget

/**
 * ==Summary==
 * Provides briefToday configuration setting and operate pipeline.
 * [BriefControllerActivity]
 */
class BriefTodayConfigureActivity : BriefControllerActivity(2)
