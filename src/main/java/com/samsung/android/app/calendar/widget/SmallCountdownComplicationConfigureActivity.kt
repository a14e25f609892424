/*
 * Reuses CountdownConfigureActivity in its small form, setting isSmallWidget before super.onCreate
 * so that the base sees the flag during creation.
 */
package com.samsung.android.app.calendar.widget

import android.os.Bundle

class SmallCountdownComplicationConfigureActivity : CountdownConfigureActivity() {
    override fun onCreate(outState: Bundle?) {
        isSmallWidget = true
        super.onCreate(outState)
    }
}
