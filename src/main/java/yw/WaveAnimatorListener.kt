package yw

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Repeats the circle dismiss view's ringing wave: the set starts again at each end until it is cancelled. Android
 * calls onAnimationEnd after onAnimationCancel, so the flag keeps a cancelled set from restarting; a new start clears it.
 */
class WaveAnimatorListener : AnimatorListenerAdapter() {
    private var cancelled = false

    override fun onAnimationStart(animation: Animator) {
        cancelled = false
    }

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!cancelled) {
            animation.start()
        }
    }
}
