package com.samsung.android.app.calendar.widget

import android.os.Bundle

/**
 * ==Summary==
 * Provides Big Countdown Setting UI pipeline.
 *
 */
class SettingBigCountdownComplicationActivity : SettingCountdownActivity() {
    /**
     * [SettingCountdownActivity]
     *
     * @param savedInstanceState the savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the big countdown action is in place while the
        // parent's onCreate runs.
        settingChangedAction = "com.samsung.android.calendar.ACTION_BIG_COUNTDOWN_SETTING_CHANGED"
        super.onCreate(savedInstanceState)
    }
}
