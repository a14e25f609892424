package com.samsung.android.app.calendar.widget

import android.os.Bundle

/**
 * ==Summary==
 * Provides Big Countdown configuration setting and operate pipeline.
 *
 */
class BigCountdownComplicationConfigureActivity : CountdownConfigureActivity() {
    /**
     * [CountdownConfigureActivity]
     *
     * @param savedInstanceState the savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the flag is already in place while the parent's
        // onCreate runs.
        isBigWidget = true
        super.onCreate(savedInstanceState)
    }
}
