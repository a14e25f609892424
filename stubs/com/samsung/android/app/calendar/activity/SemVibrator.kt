// Stands in for the maker's framework members of android.os.Vibrator: the member type Vibrator.SemMagnitudeTypes
// (the strength class of a vibration), semIsHapticSupported() and semVibrate(index, repeat, attributes, type),
// which the stock Android framework does not have. Callers of Vibrator.SemMagnitudeTypes name SemVibrator's.
package com.samsung.android.app.calendar.activity

import android.media.AudioAttributes
import android.os.Vibrator

object SemVibrator {
    enum class SemMagnitudeTypes { TYPE_TOUCH }

    /** Whether the device gives haptic feedback: on a stock framework, whether it has a vibrator at all. */
    @JvmStatic
    fun semIsHapticSupported(vibrator: Vibrator?): Boolean = vibrator?.hasVibrator() == true

    /** Plays the maker's pattern [index] (repeated from [repeat], -1 once) through the pattern stand-in. */
    @JvmStatic
    fun semVibrate(vibrator: Vibrator, index: Int, repeat: Int, attributes: AudioAttributes?, type: SemMagnitudeTypes) {
        val effect = SemVibrationEffect.semCreateWaveform(
            SemHapticFeedbackConstants.semGetVibrationIndex(index), repeat, SemVibrationEffect.SemMagnitudeType.TYPE_TOUCH
        )
        if (attributes == null) vibrator.vibrate(effect) else vibrator.vibrate(effect, attributes)
    }
}
