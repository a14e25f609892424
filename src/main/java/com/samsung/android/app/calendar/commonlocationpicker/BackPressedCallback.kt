package com.samsung.android.app.calendar.commonlocationpicker

import android.app.Activity
import androidx.activity.OnBackPressedCallback

/** The back key of a screen. Kind 2 (shared calendar settings): the screen closes; what was saved stays. */
class BackPressedCallback(@JvmField val activity: Activity, @JvmField val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (kind) {
            2 -> activity.finish()
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
