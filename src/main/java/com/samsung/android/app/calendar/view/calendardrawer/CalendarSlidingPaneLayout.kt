/*
 * Sliding pane layout that works out one value and passes it to l each time the configuration
 * changes. The value comes from the launching intent and the cached layout mode in DeviceUtils.
 * The lock flag is set once in init. setSlidingPaneLock can change it later, and that call also
 * copies it into n0.
 */
package com.samsung.android.app.calendar.view.calendardrawer

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import feature.LayoutFlags
import intent.IntentUtils
import kotlin.jvm.internal.a0_2
import layout.DeviceUtils

class CalendarSlidingPaneLayout(context: Context, attrs: AttributeSet?) : SlidingPaneLayout(context, attrs) {
    var slidingPaneLocked = false

    init {
        val context = context
        // Only an Activity context carries an intent, so any other context leaves the pane
        // unlocked.
        slidingPaneLocked = (context is Activity) && IntentUtils.shouldLockSlidingPane(context.getIntent())
    }

    override fun onConfigurationChanged(configuration: Configuration?) {
        super.onConfigurationChanged(configuration)
        updateLockMode()
    }

    fun updateLockMode() {
        // Requires an Activity context, otherwise this cast throws ClassCastException.
        val context = context as Activity
        // The layout mode is computed once and cached
        if (DeviceUtils.layoutMode == 0) {
            DeviceUtils.layoutMode = DeviceUtils.getLayoutMode(context)
        }
        // The forced split overrides whatever mode was cached, even one that was computed just
        // above.
        if (LayoutFlags.forceSplitLayout && !a0_2.b) {
            DeviceUtils.layoutMode = 2
        }
        val layoutMode = DeviceUtils.layoutMode
        val lockMode: Int = if (layoutMode == 2) {
            258
        } else {
            257
        }
        // Example: when locked, a layoutMode of 2 passes 258 and any other mode passes 257. When
        // unlocked, the mode itself is passed, for example 2.
        l(if (slidingPaneLocked) lockMode else layoutMode)
    }

    fun setSlidingPaneLock(lock: Boolean) {
        slidingPaneLocked = lock
        n0 = lock
    }
}
