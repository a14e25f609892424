package com.samsung.android.app.calendar.widget

import android.os.Bundle

/**
 * ==Summary==
 * Provides Small Countdown Setting UI pipeline.
 *
 */
class SettingSmallCountdownComplicationActivity : SettingCountdownActivity() {
    /**
     * [SettingCountdownActivity]
     *
     * @param savedInstanceState the savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the small countdown action is in place while the
        // parent's onCreate runs.
        settingChangedAction = "com.samsung.android.calendar.ACTION_SMALL_COUNTDOWN_SETTING_CHANGED"
        super.onCreate(savedInstanceState)
    }
}
