// Stands in for the maker's framework calls HapticFeedbackConstants.semGetVibrationIndex and
// VibrationEffect.semCreateWaveform with VibrationEffect.SemMagnitudeType (its table of touch vibration patterns),
// which the stock Android framework does not have.
package com.samsung.android.app.calendar.activity

import android.os.VibrationEffect

object SemHapticFeedbackConstants {
    /** The maker's pattern index for a haptic index; a stock framework has no pattern table, so the index is its own. */
    @JvmStatic
    fun semGetVibrationIndex(index: Int): Int = index
}

object SemVibrationEffect {
    enum class SemMagnitudeType { TYPE_TOUCH }

    /** The effect of a pattern: with no pattern table, one short touch pulse (10 ms), repeated from [repeat] when that is 0 or more (-1: once). */
    @JvmStatic
    fun semCreateWaveform(index: Int, repeat: Int, type: SemMagnitudeType): VibrationEffect =
        VibrationEffect.createWaveform(longArrayOf(0L, 10L), repeat)
}
