package yw

import android.content.Context
import android.os.Vibrator
import android.view.accessibility.AccessibilityManager

/** Device facts the circle dismiss view picks its input and touch feedback by. */
object DeviceHelper {
    /** With touch exploration (a screen reader) on, a drag cannot be made: the centre button dismisses on a click. */
    @JvmStatic
    fun isClickDismissMode(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
        return manager != null && manager.isEnabled && manager.isTouchExplorationEnabled
    }

    @JvmStatic
    fun isHapticAvailable(vibrator: Vibrator?): Boolean = vibrator != null && vibrator.hasVibrator()

    /** A vibrator that can vary its strength plays the stronger touch pattern. */
    @JvmStatic
    fun supportsExtendedHaptic(vibrator: Vibrator): Boolean = vibrator.hasAmplitudeControl()
}
