package com.samsung.android.app.calendar.widget

/**
 * ==Summary==
 * Provides LockScreen Complication D-Day Setting UI pipeline.
 */
class SettingCountdownLockScreenActivity : SettingCountdownActivity()
